// Stand-in for the ad SDK's splash screen (not the SDK): it hands itself to HNSplashMgr.
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public class HNSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HNSplashMgr.getInstance().attach(this);
    }
}
