/*
 * Hosts a full-screen game: onCreate shows a splash, applies immersive flags, starts the
 * HNCUnionSDK, offers network settings when offline, builds the GameEngine view, logs in and
 * creates the HNAd objects. Each lifecycle callback is passed on to the SDK, to the engine once
 * isLoad is set, and to the ad objects that exist. How often ads appear, and whether they appear
 * at all, is set by the ad_* fields and ad_is_show; these start at defaults and can be overwritten
 * by the remote custom data requested in initEngine. The static login, pay and checkMissingOrders
 * read the static mainActivity set in onCreate, so onCreate must run first. Reward and full-screen
 * videos report through one shared rewardListener, and payment success reaches the game through
 * JSBridge.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields (mainActivity, pauseTime, the interstitial and video timestamps, the ad codes)
 * outlive a single instance, so a re-created activity inherits their last values.
 */
public class MainActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before any content is added to the window, so it comes before
        // super.onCreate and well before setContentView in initEngine; Android throws if it is
        // called later.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏显示
        super.onCreate(savedInstanceState);
        // Both static references are set before anything else so that login below, and the
        // JSBridge side, can reach this instance.
        mainActivity = this;
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        // The immersive flags are applied now; onWindowFocusChanged applies the same set again
        // each time focus returns.
        xiaomiView();

        //初始化SDK
        HNCUnionSDK.onMainActivityCreate(this);


        // The settings dialog does not block, so startup goes on to build the engine and log in
        // whether or not the user fixes the network.
        if (!isOpenNetwork(this)) settingNetwork(this, AR_CHECK_UPDATE);
        initEngine();
        login();

        // The custom-data request in initEngine answers through a callback, so the banner requests
        // here use the default ad_is_show unless that answer has already arrived.
        this.initAd();
    }


    /**
     * Hides the status and navigation bars in sticky immersive mode. On Android 9 (API 28) and
     * above it also lets the layout extend into short-edge display cutouts.
     */
    private void xiaomiView(){

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        //适配挖孔屏和刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }


    /**
     * Assigned only in onCreate; the static SDK calls pass it on, so calling them before onCreate
     * would hand the SDK null.
     */
    private static MainActivity mainActivity;

    public static MainActivity getMainActivity(){
        return mainActivity;
    }

    public static SplashDialog mSplashDialog;

    /**
     * Request code for the settings screen that settingNetwork opens; its result comes back
     * through onActivityResult.
     */
    public static final int AR_CHECK_UPDATE = 1;

    /**
     * Both are created in initEngine. mPlugin is used in the lifecycle callbacks only when isLoad
     * is true, and initEngine sets isLoad after the view is in place.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;

    //layaplayer引擎初始化
    public void initEngine(){

        // Builds the engine, sets its view as the whole content, records the first launch and
        // starts the remote request that can change the ad settings. The proxy and options are set
        // before game_plugin_init(3), and the view is read only after init.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        String resServer = "http://stand.alone.version/index.js";
        mPlugin.game_plugin_set_option("gameUrl", resServer);
        mPlugin.game_plugin_init(3);
        View gameView = mPlugin.game_plugin_get_view();
        setContentView(gameView);
        // setContentView puts the view in the window's content frame, so its params are
        // FrameLayout params, which is what this cast relies on; zero margins let the game fill
        // the window.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gameView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        gameView.setLayoutParams(layoutParams);
        // From here on, onPause, onResume and onDestroy pass their events to mPlugin.
        isLoad = true;

        // First-run marker: the first launch stores isCreate=true and the current time in
        // milliseconds as createTime, and later launches only log. commit writes synchronously, so
        // the flag is saved before the request below starts.
        SharedPreferences user_preferences = getSharedPreferences("user_info", MODE_PRIVATE );
        boolean isCreate = user_preferences.getBoolean("isCreate", false);
        if(!isCreate){
            Log.e("User", "User Create");
            SharedPreferences.Editor edit = user_preferences.edit();
            edit.putBoolean("isCreate", true);
            edit.putLong("createTime", System.currentTimeMillis());
            edit.commit();
        }else {
            Log.e("User", "User is Create");
        }

        // The JSON is expected to hold a customEvents array whose entries have eventId,
        // eventSwitch and eventValue. A known id with its switch on overwrites one ad field,
        // unknown ids are ignored, and onFail keeps every default.
        HNCUnionSDK.requestCustomData(MainActivity.this, new IHNCustomListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsObject = new JSONObject(s);
                    JSONArray customEvents = jsObject.getJSONArray("customEvents");

                    for (int i=0; i < customEvents.length(); i++){
                        JSONObject event = customEvents.getJSONObject(i);

                        String eventId = event.getString("eventId");
                        boolean eventSwitch = event.getBoolean("eventSwitch");
                        // eventValue arrives as a string: an empty one counts as 0, and any other
                        // is parsed as a double, so "30" becomes 30.0.
                        double eventValue = event.getString("eventValue").equals("") ? 0 : Double.valueOf(event.getString("eventValue"));

                        // Entries apply in array order, so when an id repeats, the last entry with
                        // its switch on wins. An entry whose switch is off leaves the field as it
                        // was.
                        switch (eventId) {

                            case "AD_0":
                                if(eventSwitch){
                                    ad_0 = eventValue;
                                }
                                break;
                            case "AD_1":
                                if(eventSwitch){
                                    ad_1 = eventValue;
                                }
                                break;
                            case "AD_2":
                                if(eventSwitch){
                                    ad_2 = eventValue;
                                }
                                break;
                            case "AD_3":
                                if(eventSwitch){
                                    ad_3 = eventValue;
                                }
                                break;
                            case "AD_4":
                                if(eventSwitch){
                                    ad_4 = eventValue;
                                }
                                break;
                            case "AD_5":
                                if(eventSwitch){
                                    ad_5 = eventValue;
                                }
                                break;
                            case "AD_6":
                                if(eventSwitch){
                                    ad_6 = eventValue;
                                }
                                break;
                            case "AD_7":
                                if(eventSwitch){
                                    ad_7 = eventValue;
                                }
                                break;
                            case "AD_8":
                                if(eventSwitch){
                                    ad_8 = eventValue;
                                }
                                break;
                            case "AD_9":
                                if(eventSwitch){
                                    ad_9 = eventValue;
                                }
                                break;
                            // Only a switched-on AD_10 whose value is exactly 1 turns ads off.
                            // Nothing here turns them back on, and the value is not stored in
                            // ad_10.
                            case "AD_10":
                                if(eventSwitch){
                                    if(eventValue == 1){
                                        ad_is_show = false;
                                    }
                                }
                                break;
                        }
                    }

                } catch (JSONException e) {
                    // A malformed entry throws out of the loop: entries before it stay applied,
                    // and entries after it are skipped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
            }
        });
    }

    /**
     * Returns true without checking when the engine config turns network checking off. Otherwise
     * there must be an active network that is both available and connected; no active network
     * gives false.
     */
    public boolean isOpenNetwork(Context context) {
        if(!config.GetInstance().m_bCheckNetwork){
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connManager.getActiveNetworkInfo()==null){
            return false;
        }
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }
    /**
     * Asks whether to open the network settings. Yes opens them with p_nType as the request code;
     * No closes the dialog and finishes the activity. The context must be an Activity for both
     * casts to work.
     */
    public void settingNetwork(Context context, int p_nType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = null;
                    // API levels above 10 open the settings action, and older ones open the
                    // wireless settings component directly.
                    if (Build.VERSION.SDK_INT > 10) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, p_nType);
                    // Returns once the settings screen has started. An exception, such as a
                    // missing settings screen, is only printed, and the dialog has already closed
                    // with no retry.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Every result, including the one for AR_CHECK_UPDATE from settingNetwork, goes only to the
     * SDK; the network is not checked again here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HNCUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HNCUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * This callback and the ones after it pass the same event to the SDK and to each ad object
     * already created; a field stays null until initAd creates it. feedIconAd is not included in
     * this passing on.
     */
    @Override
    protected void onStart() {
        super.onStart();
        HNCUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (bannerAd2 != null) {
            bannerAd2.onStart();
        }

        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }

        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }

        if (feedAd != null) {
            feedAd.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HNCUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (bannerAd2 != null) {
            bannerAd2.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
    }


    /**
     * The engine and the JS side hear about going to the background first, then the time is saved
     * for the resume check, then the ads are told, and the SDK comes last.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(isLoad){
            mPlugin.game_plugin_onPause();
            JSBridge.bdAPP_EnterBackground();
        }

        // Milliseconds, stored statically; onResume uses it to measure how long the app was away.
        pauseTime= System.currentTimeMillis();

        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (bannerAd2 != null) {
            bannerAd2.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }

        if (feedAd != null) {
            feedAd.onPause();
        }
        HNCUnionSDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (bannerAd2 != null) {
            bannerAd2.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        HNCUnionSDK.onStop(this);
    }

    private static long pauseTime = 0;
    /**
     * Mirrors onPause: the engine and the JS side come first, then a possible interstitial, then
     * the ad objects.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isLoad){
            mPlugin.game_plugin_onResume();
            JSBridge.bdAPP_EnterForeground();
        }


        long curTime = System.currentTimeMillis();
        // 从后台返回超过 3 秒时尝试展示插屏
        if(pauseTime!=0 && curTime-pauseTime>3000){
            // Example: a pause at 10000 ms and a resume at 14500 ms give 4500 > 3000, so
            // showInsertHN(3, 5) runs. With the default ad_5 of 10 it shows an interstitial about
            // one time in ten, and the ad_6 interval can still block it.
            MainActivity.this.showInsertHN(3, 5);
            // Reset so that a later resume without a new pause does not trigger again. A short
            // absence leaves pauseTime set, and the next onPause overwrites it.
            pauseTime = 0;
        }

        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (bannerAd2 != null) {
            bannerAd2.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }

        if (feedAd != null) {
            feedAd.onResume();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine is destroyed only if initEngine got as far as setting isLoad.
        if(isLoad){
            mPlugin.game_plugin_onDestory();
        }
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (bannerAd2 != null) {
            bannerAd2.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        HNCUnionSDK.onDestroy(this);
    }

    /**
     * Swallows back presses so the default finish never runs. dispatchKeyEvent already takes back
     * key-down events and sends them to quit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HNCUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (bannerAd2 != null) {
            bannerAd2.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
    }


    /**
     * Each existing ad object except feedIconAd writes its state into the same bundle; the SDK is
     * not called here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (bannerAd2 != null) {
            bannerAd2.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HNCUnionSDK.onConfigurationChanged(this, newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (bannerAd2 != null) {
            bannerAd2.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
    }


    boolean isLoad = false;
    boolean isExit = false;

    private static final String TAG = "广告";
    private boolean mBannerIsShow;
    private boolean mFeedIsShow;
    /**
     * Each is created once in initAd and kept for the life of the activity. bannerAd/bannerAd2 and
     * feedAd/feedIconAd are pairs of the same ad type that use different codes.
     */
    private HNAd bannerAd, bannerAd2, interstitialAd, rewardVideoAd, fullVideoAd, feedAd, feedIconAd;
    /**
     * Ad unit codes passed to showAd and loadAd: bannerCode goes with bannerAd, and bannerCode1
     * with bannerAd2.
     */
    public static String
            bannerCode = "1000005161",
            bannerCode1 = "1000005199";
    /**
     * showInsert clamps its index to 0..2 before reading this array, so callers may pass any int.
     */
    public static String[] insertCodes = new String[]{"1000005197","1000005196","1000005165"};
    /**
     * fullVideoCode is used to load and show fullVideoAd, and videoCode to load and show
     * rewardVideoAd.
     */
    public static String
            fullVideoCode = "1000005159",
            videoCode = "1000005164";
    /**
     * Holds one code, so setFeedShow's clamp gives index 0 whatever idx is passed.
     */
    public static String[] feedCodes = new String[]{"1000005160"};
    public static String feedIconCode = "1000005163";
    private String nowFeedCode;
    private int nowFeedCodeIdx;

    /**
     * Remote events AD_0 to AD_9 overwrite these. ad_0 to ad_5 and ad_7 are compared with
     * Math.random() * 100, so they act as percent chances: 10 is about 10%, 0 is never, 100 or
     * more is always. ad_6 is the minimum time in seconds between interstitials.
     */
    public double
            ad_0 = 10,
            ad_1 = 10,
            ad_2 = 10,
            ad_3 = 10,
            ad_4 = 10,
            ad_5 = 10,
            ad_6 = 5,//插屏间隔时间
            ad_7 = 30,//Feed出现比例
            ad_8 = 30,
            ad_9 = 5,
            ad_10 = 0
    ;
    /**
     * When false, showBanner, showInsertHN, setFeedShow, setFeedIconShow and the banner requests
     * in initAd do nothing. showInsert, the video methods, hideBanner and the feed icon request in
     * initAd do not check it.
     */
    public boolean ad_is_show = true;

    /**
     * Each HNAd is created only if its field is still null, so a second call reuses the objects
     * but repeats the show and load requests. Banners are requested, both videos are preloaded,
     * the interstitial and the feed are only created, and the feed icon is shown.
     */
    public void initAd() {

        if (bannerAd == null) {
            bannerAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }
        // The banner is requested here; showBanner and hideBanner later switch its visibility.
        if(ad_is_show){
            bannerAd.showAd(bannerCode);
        }

        if (bannerAd2 == null) {
            bannerAd2 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }
        if(ad_is_show){
            bannerAd2.showAd(bannerCode1);
        }

        if (interstitialAd == null) {
            interstitialAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
        }

        // A reward calls rewardListener.OnSuccess, a failure calls OnFail with the error message,
        // and closing the ad starts loading the next one.
        if (rewardVideoAd == null) {
            rewardVideoAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                    // rewardVideoAd and fullVideoAd report to the same rewardListener. Whichever
                    // of showRewardVideo or showFullVideo ran last decides who hears OnSuccess or
                    // OnFail.
                    if(MainActivity.this.rewardListener!=null){
                        MainActivity.this.rewardListener.OnFail(error.getErrorMsg());
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // Reloads when the ad closes so that isReady can be true at the next
                    // showRewardVideo.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd(videoCode);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    if(MainActivity.this.rewardListener!=null){
                        MainActivity.this.rewardListener.OnSuccess();
                    }
                }
            }, HNAdType.REWARDVIDEO);
        }
        // Preloads at startup; showRewardVideo shows the ad only once this load has finished.
        if (rewardVideoAd != null) {
            rewardVideoAd.loadAd(videoCode);
        }
        if (fullVideoAd == null) {
            fullVideoAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                    if (rewardListener != null) {
                        rewardListener.OnFail(error.getErrorMsg());
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // The ad is reloaded on close so that the next showFullVideo can show it at
                    // once.
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd(fullVideoCode);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    if (rewardListener != null) {
                        rewardListener.OnSuccess();
                    }
                }
            }, HNAdType.FULLVIDEO);
        }
        if (fullVideoAd != null) {
            fullVideoAd.loadAd(fullVideoCode);
        }

        // feedAd is created without a load; setFeedShow and showFeedAd request it with a code from
        // feedCodes.
        if (feedAd == null) {
            feedAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);
        }

        if (feedIconAd == null) {
            feedIconAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed icon onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "feed icon onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed icon onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed icon onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed icon onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed icon onAdReward");
                }
            }, HNAdType.FEED);
        }
        // Shown and made visible at startup on a path that does not check ad_is_show;
        // setFeedIconShow(false) can hide it later.
        feedIconAd.showAd(feedIconCode);
        feedIconAd.setVisibility(true);
        // Starts showFeedAd at the first feed code.
        nowFeedCodeIdx = 0;

    }

    /**
     * Requests the feed with the index last chosen by setFeedShow, or 0 after initAd. It neither
     * checks ad_is_show nor changes visibility.
     */
    public void showFeedAd(){
        Log.i(TAG, "加载展示信息流广告---->");
        if (feedAd != null) {
            feedAd.showAd(feedCodes[nowFeedCodeIdx]);
        }
    }

    /**
     * Shows or hides the feed ad when ads are on. Hiding always goes through; showing must first
     * pass a random check.
     */
    public void setFeedShow(boolean show, int idx){
        if(!ad_is_show){
            return;
        }
        // Check against ad_7: with 30, a draw of 45 is above it and the call returns with nothing
        // changed, while a draw of 20 goes on, so about 30% of show requests succeed.
        if (show && Math.random() * 100 > ad_7) return;
        mFeedIsShow = show;
        if (feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + show);
            if(show){
                // Clamps idx into the array: -5 becomes 0, and 7 becomes feedCodes.length - 1.
                nowFeedCodeIdx = Math.min(Math.max(0, idx), feedCodes.length-1);
                feedAd.showAd(feedCodes[nowFeedCodeIdx]);
            }
            feedAd.setVisibility(show);
        }
    }

    /**
     * No random check here: showing always requests the icon ad again, and hiding only turns its
     * visibility off.
     */
    public void setFeedIconShow(boolean show){
        if(!ad_is_show){
            return;
        }
        if (feedIconAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + show);
            if(show){
                feedIconAd.showAd(feedIconCode);
            }
            feedIconAd.setVisibility(show);
        }
    }

    /**
     * Only makes a banner already requested in initAd visible. Type 1 picks bannerAd and any other
     * value picks bannerAd2; both fields must exist, so initAd must have run.
     */
    public void showBanner(int type){
        if(!ad_is_show){
            return;
        }
        Log.i(TAG, "加载展示横幅广告---->");
        if (type == 1) {
            bannerAd.setVisibility(true);
        }else{
            bannerAd2.setVisibility(true);
        }
    }

    /**
     * Hides both banners whatever type is and without checking ad_is_show, so hiding works even
     * when ads are turned off.
     */
    public void hideBanner(int type) {
        Log.i(TAG, "加载展示横幅广告---->");
        bannerAd.setVisibility(false);
        bannerAd2.setVisibility(false);
    }

    /**
     * Shows an interstitial with no interval check and no ad_is_show check; showInsertHN adds
     * both.
     */
    public void showInsert(int idx) {
        Log.e(TAG, "加载展示插屏---->");

        if (interstitialAd != null) {
            // With three codes, 1 picks the second one, and 3 or more picks the last.
            idx = Math.min(Math.max(0, idx), insertCodes.length-1);
            interstitialAd.showAd(insertCodes[idx]);
        }

    }

    /**
     * Time of the last interstitial request that passed the interval check; static, so it survives
     * re-creation.
     */
    private static long mTimeInsert = 0;
    /**
     * Decides whether an interstitial appears. A call within ad_6 seconds of the last accepted one
     * returns at once. Otherwise the time is recorded, and type and showType choose a percent
     * chance from ad_0 to ad_5.
     */
    public void showInsertHN(int type, int showType) {
        if(!ad_is_show){
            return;
        }
        boolean toShow = true;
        long time = System.currentTimeMillis();
        // 两次插屏之间至少间隔 ad_6 秒
        if(mTimeInsert!=0 && time-mTimeInsert<=ad_6*1000){
            toShow = false;
        }
        if (!toShow) return;
        // The time is recorded before the draw, so a draw that shows nothing still starts a new
        // window. With ad_6 = 5, a call 4000 ms after the last one is dropped, and one at 5001 ms
        // passes.
        mTimeInsert = time;
        double td = 0;
        // Type 1 picks a full video with chance ad_0, or else interstitial index 1. td stays 0, so
        // the draw below can never show a second ad.
        if (type == 1) {
            double rand = Math.random() * 100;
            if(rand < ad_0){
                // null is stored as rewardListener, so neither video reports to a listener until a
                // later call sets one.
                this.showFullVideo(null);
            }else{
                this.showInsert(type);
            }
        }else if (type == 2) {
            // Type 2 uses ad_1 when showType is 1 and ad_2 otherwise, then showInsert(2) picks the
            // third code.
            if (showType == 1) {
                td = ad_1;
            } else {
                td = ad_2;
            }
        } else if (type == 3 ) {
            // Type 3 uses ad_3 or ad_4, or ad_5 for any other showType; onResume passes 5 and so
            // uses ad_5. showInsert clamps 3 to the last code.
            if(showType == 3){
                td = ad_3;
            } else if (showType == 4) {
                td = ad_4;
            } else {
                td = ad_5;
            }

        }
        // Example: with td = 10, a draw of 7.3 shows the interstitial, and a draw of 42 does not.
        double rand = Math.random() * 100;
        if (rand < td) {
            this.showInsert(type);
        }
    }


    /**
     * Passed to the video methods: OnSuccess fires on a reward callback, and OnFail receives the
     * ad error message.
     */
    public interface AdResultListener{
        void OnSuccess();
        void OnFail(String errStr);
    }

    private static  long mRewardVideoTime = 0;
    public AdResultListener interListener;
    public AdResultListener rewardListener;
    /**
     * Stores the listener first, then shows the ad if it is loaded. If not, it starts a load at
     * most once every 3000 ms, and this path calls no listener method, so the caller must ask
     * again later.
     */
    public void showRewardVideo(AdResultListener listener){
        Log.i(TAG, "展示视频广告...");
        this.rewardListener = listener;
        if (rewardVideoAd != null) {
            if (rewardVideoAd.isReady()) {
                rewardVideoAd.showAd(videoCode);
            }else{
                Log.i(TAG, "video ad is not ready");
                long time = System.currentTimeMillis();
                // Example: a last load at 1000 ms and a call at 3500 ms give 2500, which is not
                // over 3000, so there is no new load; a call at 4100 ms loads again.
                boolean bCanExec = mRewardVideoTime==0 || time-mRewardVideoTime>3000;
                if(bCanExec){
                    mRewardVideoTime = time;
                    rewardVideoAd.loadAd(videoCode);
                }
            }
        }
    }

    private static  long mFullVideoTime = 0;
    /**
     * Works like showRewardVideo for the full-screen video. The difference: when the ad is not
     * ready, a long toast appears on every call, even when the load itself is held back.
     */
    public void showFullVideo(AdResultListener listener){
        Log.i(TAG, "展示全屏视频广告...");
        this.rewardListener = listener;
        if (fullVideoAd != null) {
            if (fullVideoAd.isReady()) {
                fullVideoAd.showAd(fullVideoCode);
            }else{
                Log.i(TAG, "fullVideo ad is not ready");
                Toast.makeText(this, "暂无广告", Toast.LENGTH_LONG).show();

                long time = System.currentTimeMillis();

                boolean bCanExec = mFullVideoTime==0 || time-mFullVideoTime>3000;
                if(bCanExec){
                    mFullVideoTime = time;
                    fullVideoAd.loadAd(fullVideoCode);
                }
            }
        }
    }

    /**
     * Catches back at key-down, so it reaches neither onKeyDown nor the default handling; the
     * matching key-up still goes to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                Log.i(TAG, "调用退出接口---->");
                this.quit();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Hands the exit flow to the SDK. On confirm, the activity finishes and the process is killed
     * and exited at once; on cancel, nothing happens and the game keeps running.
     */
    private void quit() {
        HNCUnionSDK.quit(this, new IHNQuitResultListener() {
            @Override
            public void onQuit() {
                MainActivity.this.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //调起登录接口
    public static void login() {
        // Static, so it relies on mainActivity from onCreate; success and failure are only logged.
        HNCUnionSDK.login(mainActivity, new IHNELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                if (userInfo != null) {
                    Log.i(TAG, userInfo.toString());
                    String playerId = TextUtils.isEmpty(userInfo.getUserId()) ? "" : userInfo.getUserId();
                    String playerName = TextUtils.isEmpty(userInfo.getUserId()) ? "" : userInfo.getUserName();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    //调起支付接口
    public static void pay(String cpOrderId, String productId) {
        // Builds a PayInfo from the game's order id and from the product id, stored as the pay
        // code. Only success reaches the game, through JSBridge with the pay code and order id the
        // SDK returns; failure is logged, and cancel does nothing.
        PayInfo payInfo = new PayInfo();
        // 订单号
        payInfo.setCpOrderId(cpOrderId);
        // 产品ID
        payInfo.setPayCode(productId);
        // 调起支付
        HNCUnionSDK.pay(mainActivity, payInfo, new IHNEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "pay onSuccess " + paymentResultInfo.toString());
                JSBridge.bd_pay_paySuccess(paymentResultInfo.getPayCode(), paymentResultInfo.getCpOrderId());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg=" + errMsg);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    //查询丢单是否已经加入背包
    public static void checkMissingOrders() {
        // Each order the SDK reports here goes through the same JSBridge success call as a new
        // payment, so the game handles both through one path.
        HNCUnionSDK.checkMissingOrders(mainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "checkMissingOrders onSuccess " + paymentResultInfo.toString());
                // 购买成功之后，在这里处理游戏内相关奖励。
                JSBridge.bd_pay_paySuccess(paymentResultInfo.getPayCode(), paymentResultInfo.getCpOrderId());
            }
            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);
            }
        });
    }


    /**
     * Applies the immersive flags again each time the window regains focus, for example after a
     * dialog closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        // 隐藏虚拟按键，并且全屏显示。
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    private void showSystemUI() {
        // 显示并退出全屏。
        // Shows the system bars by removing all the flags
        // except for the ones that make the content appear under the system bars.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

}
