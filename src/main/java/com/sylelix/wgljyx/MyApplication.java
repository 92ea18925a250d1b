/*
 * Each lifecycle override calls the superclass first and then passes this same Application
 * instance, plus the new Configuration where there is one, to the matching static HNCUnionSDK
 * hook.
 */
package com.sylelix.wgljyx;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.hn.union.hnu.pub.HNCUnionSDK;

/**
 * APP
 * <p>
 * 将 Application 的生命周期回调转发给 HNCUnionSDK
 */
public class MyApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        // The base context is attached by super before the SDK receives this, so the SDK gets an
        // application whose context is already set up.
        super.attachBaseContext(base);
        HNCUnionSDK.attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HNCUnionSDK.onApplicationCreate(this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HNCUnionSDK.onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        HNCUnionSDK.onApplicationTerminate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        HNCUnionSDK.onApplicationLowMemory(this);
    }
}
