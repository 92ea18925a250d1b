// Stand-in for the game engine's settings (not the engine): only the network check switch.
package layaair.game.config;

public class config {

    private static final config INSTANCE = new config();

    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return INSTANCE;
    }
}
