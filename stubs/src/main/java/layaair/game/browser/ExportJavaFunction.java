// Stand-in for the game engine's way back to the script (not the engine): it logs each callback.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i("ExportJavaFunction", "CallBackToJS " + cls.getName() + "." + method + " " + value);
    }
}
