// Stand-in for the ad SDK's splash manager (not the SDK, no ad network): the splash ad is shown
// and dismissed at once, then the entry activity starts and the splash screen finishes.
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNSplashMgr {

    private static final String TAG = "HNSplashMgr";
    private static final HNSplashMgr INSTANCE = new HNSplashMgr();

    private Activity mActivity;
    private IHNAdListener mListener;
    private String mEntryClsNm;

    public static HNSplashMgr getInstance() {
        return INSTANCE;
    }

    void attach(Activity activity) {
        mActivity = activity;
    }

    public void createSplash(IHNAdListener listener) {
        mListener = listener;
    }

    public void setSplashEntryClsNm(String clsNm) {
        mEntryClsNm = clsNm;
    }

    public void showSplash(String code) {
        Log.i(TAG, "showSplash " + code + " then " + mEntryClsNm);
        mListener.onAdShow();
        mListener.onAdDismissed();
        mActivity.startActivity(new Intent().setClassName(mActivity, mEntryClsNm));
        mActivity.finish();
    }
}
