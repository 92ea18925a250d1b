// Stand-in for the ad SDK's ad object (not the SDK, no ad network): a load is ready at once, a
// show is seen at once (a reward or full video is then watched to the end), and every call is
// logged with the ad's type and last code.
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNAd {

    private static final String TAG = "HNAd";

    /** Only a test sets this: while it is on, every load and show answers onAdFailed. */
    public static boolean noFill = false;

    private final IHNAdListener mListener;
    private final HNAdType mType;
    private boolean mReady;
    private String mCode;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        mListener = listener;
        mType = type;
    }

    public void loadAd(String code) {
        mCode = code;
        log("loadAd");
        if (failed()) return;
        mReady = true;
        mListener.onAdReady();
    }

    public boolean isReady() {
        return mReady;
    }

    public void showAd(String code) {
        mCode = code;
        log("showAd");
        if (failed()) return;
        mReady = false;
        mListener.onAdShow();
        if (mType == HNAdType.REWARDVIDEO || mType == HNAdType.FULLVIDEO) {
            mListener.onAdReward();
            mListener.onAdDismissed();
        }
    }

    private boolean failed() {
        if (!noFill) return false;
        mReady = false;
        mListener.onAdFailed(new HNAdError(-1, "no fill"));
        return true;
    }

    private void log(String call) {
        Log.i(TAG, mType + " " + mCode + " " + call);
    }

    public void setVisibility(boolean visible) {
        log("setVisibility " + visible);
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent");
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged");
    }
}
