// Stand-in for the game engine's runtime proxy type (not the engine); the game implements it.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
