/*
 * Wires the union SDK's splash ad into app start-up: when this activity is created it registers a
 * logging-only listener with the HNSplashMgr singleton, names MainActivity as the entry class and
 * then asks for the splash with the configured slot ID. The listener and the entry name are set
 * before showSplash runs, and this class never starts MainActivity itself; the name passed to
 * setSplashEntryClsNm is the only place it hands that class on.
 */
package com.sylelix.wgljyx;

import android.os.Bundle;
import android.util.Log;

import com.hn.union.ad.sdk.api.HNSplashActivity;
import com.hn.union.ad.sdk.api.HNSplashMgr;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

import demo.MainActivity;

/**
 *  游戏集成相应的开屏广告
 */
public class GameSplashActivity extends HNSplashActivity {

    private static final String TAG = GameSplashActivity.class.getSimpleName();

    /**
     * super.onCreate must run first so the activity is set up before the SDK is called. Each
     * callback below only logs, so nothing here reacts to a failed, dismissed or clicked splash.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 开屏广告--接入该代码----------start---------------
        // 监听回调-该实例实现了开屏组件中专有监听回调接口;
        HNSplashMgr.getInstance().createSplash(new IHNAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "splash onAdShow");
            }

            @Override
            public void onAdFailed(HNAdError error) {
                Log.i(TAG, "splash onAdFailed: "+ error.toString());
            }

            @Override
            public void onAdReady() {
                Log.i(TAG, "splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "splash onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "splash onAdReward");
            }
        });
        // 设置游戏主场景
        HNSplashMgr.getInstance().setSplashEntryClsNm(MainActivity.class.getName());
        // 触发开屏广告
        showSplash();
        // 开屏广告--接入该代码----------end---------------
    }

    /**
     * 显示启动页广告
     * <p>
     *     建议: 这里直接传入声明好的常量
     * </p>
     */
    private void showSplash() {
        // Uses the splash slot from AdConstant, the single place where the ad slot IDs are kept.
        HNSplashMgr.getInstance().showSplash(AdConstant.SPLASH_ID);
    }

    private void gotoMain() {
    }

}
