/*
 * Robolectric tests of MainActivity, plus the helpers that JSBridgeTest imports. create() resets
 * every SDK switch and JSBridge.isAds before building the activity, so each start sees only the
 * remote settings passed in; results are read from the activity's fields, from SharedPreferences
 * and from counted log lines. ShadowLog keeps lines for the whole test, so counts include
 * everything logged since the test began, earlier starts in the same test included.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.hnu.pub.HNCUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The SDK stand-in's remote settings answer, each event switched on. */
    static String events(String... idsAndValues) {
        // events("AD_7", "100") gives
        // {"customEvents":[{"eventId":"AD_7","eventSwitch":true,"eventValue":"100"}]}.
        StringBuilder json = new StringBuilder("{\"customEvents\":[");
        for (int i = 0; i < idsAndValues.length; i += 2) {
            if (i > 0) json.append(',');
            json.append("{\"eventId\":\"").append(idsAndValues[i]).append("\",\"eventSwitch\":true,\"eventValue\":\"")
                    .append(idsAndValues[i + 1]).append("\"}");
        }
        return json.append("]}").toString();
    }

    /**
     * The switches are static, so values set by an earlier test would carry over without this
     * reset; setup() then runs create, start and resume.
     */
    static ActivityController<MainActivity> create(String customData) {
        HNCUnionSDK.customData = customData;
        HNCUnionSDK.user = null;
        HNCUnionSDK.paid = false;
        HNCUnionSDK.missingOrders.clear();
        HNAd.noFill = false;
        JSBridge.isAds = true;
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static MainActivity start(String customData) {
        return create(customData).get();
    }

    /**
     * Runs the tasks queued on the main looper, so posted work is done before the next check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts exact matches only; a line with extra text does not count.
     */
    static long count(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
    }

    @Test
    public void gameScreenStartsEngineSdkAndAds() {
        MainActivity activity = start(null);

        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        View game = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The game view must be a plain View, not a subclass, placed with no top margin.
        assertEquals(View.class, game.getClass());
        assertEquals(0, ((FrameLayout.LayoutParams) game.getLayoutParams()).topMargin);
        // With no remote settings, the engine is pointed at the standalone game URL.
        assertEquals(1, count("GameEngine", "set_option gameUrl=http://stand.alone.version/index.js"));
        assertEquals(1, count("HNCUnionSDK", "onMainActivityCreate MainActivity"));
        assertEquals(1, count("HNCUnionSDK", "login MainActivity"));
        // At start both banners are shown, the reward and full videos are preloaded, and the icon
        // feed is made visible.
        assertEquals(1, count("HNAd", "BANNER 1000005161 showAd"));
        assertEquals(1, count("HNAd", "BANNER 1000005199 showAd"));
        assertEquals(1, count("HNAd", "REWARDVIDEO 1000005164 loadAd"));
        assertEquals(1, count("HNAd", "FULLVIDEO 1000005159 loadAd"));
        assertEquals(1, count("HNAd", "FEED 1000005163 setVisibility true"));

        SharedPreferences user = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        assertTrue(user.getBoolean("isCreate", false));
        long createTime = user.getLong("createTime", 0);
        assertNotEquals(0, createTime);
        // A second start must keep the first createTime, so the value is written only while
        // isCreate is not yet set.
        start(null);
        assertEquals(createTime, user.getLong("createTime", 0));
    }

    @Test
    public void customDataSetsAdSettingsAndCanTurnAdsOff() {
        // AD_1 is switched off and keeps its default 10, AD_2 has an empty value and becomes 0,
        // AD_99 does not disturb the rest, AD_9 keeps its fraction, and AD_10 at 1 turns ads off,
        // so no banner shows.
        MainActivity activity = start("{\"customEvents\":["
                + "{\"eventId\":\"AD_0\",\"eventSwitch\":true,\"eventValue\":\"25\"},"
                + "{\"eventId\":\"AD_1\",\"eventSwitch\":false,\"eventValue\":\"50\"},"
                + "{\"eventId\":\"AD_2\",\"eventSwitch\":true,\"eventValue\":\"\"},"
                + "{\"eventId\":\"AD_99\",\"eventSwitch\":true,\"eventValue\":\"7\"},"
                + "{\"eventId\":\"AD_9\",\"eventSwitch\":true,\"eventValue\":\"2.5\"},"
                + "{\"eventId\":\"AD_10\",\"eventSwitch\":true,\"eventValue\":\"1\"}]}");

        assertEquals(25, activity.ad_0, 0);
        assertEquals(10, activity.ad_1, 0);
        assertEquals(0, activity.ad_2, 0);
        assertEquals(2.5, activity.ad_9, 0);
        assertFalse(activity.ad_is_show);
        assertEquals(0, count("HNAd", "BANNER 1000005161 showAd"));
    }

    @Test
    public void badCustomDataKeepsDefaults() {
        // A body that is not JSON keeps every default: 10 for ad_0, and ads on.
        MainActivity notJson = start("not json");
        assertEquals(10, notJson.ad_0, 0);
        assertTrue(notJson.ad_is_show);

        // An event without its keys stops the list there; the events before it stay.
        MainActivity broken = start("{\"customEvents\":["
                + "{\"eventId\":\"AD_0\",\"eventSwitch\":true,\"eventValue\":\"30\"},"
                + "{\"eventId\":\"AD_1\"},"
                + "{\"eventId\":\"AD_2\",\"eventSwitch\":true,\"eventValue\":\"40\"}]}");
        assertEquals(30, broken.ad_0, 0);
        assertEquals(10, broken.ad_2, 0);

        // Only the value 1 turns ads off; 2 leaves them on.
        MainActivity valueOne = start(events("AD_10", "2"));
        assertTrue(valueOne.ad_is_show);
    }

    @Test
    public void insertsKeepTheirIntervalApart() throws Exception {
        // With AD_1 at 100, key 2 shows; AD_6 at 0.2 sets a gap during which a second call is
        // dropped, while a call 250 ms later shows again, so the gap is shorter than 250 ms.
        start(events("AD_1", "100", "AD_6", "0.2"));
        Thread.sleep(250); // past an insert that an earlier test showed
        JSBridge.showHCInsert("{\"key\":2,\"odds\":1}");
        JSBridge.showHCInsert("{\"key\":2,\"odds\":1}");
        idle();
        assertEquals(1, count("HNAd", "INTERSTITIAL 1000005165 showAd"));
        Thread.sleep(250);
        JSBridge.showHCInsert("{\"key\":2,\"odds\":1}");
        idle();
        assertEquals(2, count("HNAd", "INTERSTITIAL 1000005165 showAd"));
    }

    @Test
    public void backgroundAndForegroundReachScriptAndShowInsertAfterThreeSeconds() throws Exception {
        // AD_5 at 100 and AD_6 at 0 let an insert show when the game returns after at least three
        // seconds in the background.
        ActivityController<MainActivity> controller = create(events("AD_5", "100", "AD_6", "0"));
        // Pausing sends the background event to the script and passes onPause to the SDK.
        controller.pause();
        assertEquals(1, count("ConchJNI", "RunJS if(window.bdAPP_EnterBackground)bdAPP_EnterBackground()"));
        assertEquals(1, count("HNCUnionSDK", "onPause MainActivity"));
        // Just over the three seconds that the test name gives.
        Thread.sleep(3100);
        controller.resume();
        // Two foreground calls: one from the resume inside setup(), and one from this resume.
        assertEquals(2, count("ConchJNI", "RunJS if(window.bdAPP_EnterForeground)bdAPP_EnterForeground()"));
        assertEquals(1, count("HNAd", "INTERSTITIAL 1000005165 showAd"));
    }

    @Test
    public void backKeyAsksToQuitAndCancelKeepsTheGame() {
        MainActivity activity = start(null);
        // The back key is consumed and opens the SDK's quit dialog; Cancel closes it and the
        // activity keeps running.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineStartOffersNetworkSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, MainActivity shows a dialog at start.
        shadowOf(cm).setActiveNetworkInfo(null);

        MainActivity yes = start(null);
        // The positive button opens the wireless settings for a result, with request code
        // AR_CHECK_UPDATE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        IntentForResult settings = shadowOf(yes).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);

        MainActivity no = start(null);
        // The negative button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(no.isFinishing());
    }

    @Test
    public void regainedFocusHidesSystemBarsAgain() {
        MainActivity activity = start(null);
        View decor = activity.getWindow().getDecorView();
        // Clears the flags so the check sees them set again by onWindowFocusChanged(true), not
        // left over from start.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
    }
}
