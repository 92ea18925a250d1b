/*
 * Keeps the Activity passed to its constructor and implements IPluginRuntimeProxy with no further
 * members of its own.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The runtime proxy handed to the engine in MainActivity.initEngine; it ties the engine to the
 * game's Activity.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {

    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }
}
