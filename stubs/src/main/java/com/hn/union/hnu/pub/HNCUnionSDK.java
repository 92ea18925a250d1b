// Stand-in for the ad, sign-in and payment SDK (not the SDK, no server): it logs each call that
// reaches it. Remote settings, sign-in, payment and lost orders answer only what a test sets in
// the switches below; without them it answers no data, not signed in and unpaid.
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class HNCUnionSDK {

    private static final String TAG = "HNCUnionSDK";

    /** Only a test sets these. */
    public static String customData = null;
    public static UserInfo user = null;
    public static boolean paid = false;
    public static final List<PaymentResultInfo> missingOrders = new ArrayList<>();

    private static void log(String call, Context context) {
        Log.i(TAG, call + " " + context.getClass().getSimpleName());
    }

    public static void attachBaseContext(Application app) {
        log("attachBaseContext", app);
    }

    public static void onApplicationCreate(Application app) {
        log("onApplicationCreate", app);
    }

    public static void onApplicationConfigurationChanged(Application app, Configuration newConfig) {
        log("onApplicationConfigurationChanged", app);
    }

    public static void onApplicationTerminate(Application app) {
        log("onApplicationTerminate", app);
    }

    public static void onApplicationLowMemory(Application app) {
        log("onApplicationLowMemory", app);
    }

    public static void onMainActivityCreate(Activity activity) {
        log("onMainActivityCreate", activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode, activity);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode, activity);
    }

    public static void onStart(Activity activity) {
        log("onStart", activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged", activity);
    }

    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        log("requestCustomData", activity);
        if (customData != null) {
            listener.onSuccess(customData);
        } else {
            listener.onFail("no custom data");
        }
    }

    public static void login(Activity activity, IHNELoginResultListener listener) {
        log("login", activity);
        if (user != null) {
            listener.onSuccess(user);
        } else {
            listener.onFailure("not signed in");
        }
    }

    public static void pay(Activity activity, PayInfo payInfo, IHNEPayResultListener listener) {
        log("pay " + payInfo.getCpOrderId() + " " + payInfo.getPayCode(), activity);
        if (paid) {
            listener.onSuccess(new PaymentResultInfo(payInfo.getCpOrderId(), payInfo.getPayCode()));
        } else {
            listener.onFailure("unpaid");
        }
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        log("checkMissingOrders", activity);
        if (missingOrders.isEmpty()) {
            listener.onFailure("no missing orders");
        }
        for (PaymentResultInfo order : missingOrders) {
            listener.onSuccess(order);
        }
        missingOrders.clear();
    }

    public static void quit(Activity activity, IHNQuitResultListener listener) {
        log("quit", activity);
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> listener.onQuit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
    }
}
