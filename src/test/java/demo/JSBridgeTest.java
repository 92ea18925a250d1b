/*
 * Robolectric tests that call JSBridge's static methods directly and judge each result only by log
 * lines. HNAd and HNCUnionSDK log every call under their own tags, and answers to the script are
 * read from the ExportJavaFunction and ConchJNI tags. Each test first starts MainActivity through
 * MainActivityTest.start, which resets the SDK switches and the ads flag, then calls the bridge
 * and, before most checks, runs idle() so that work queued on the main looper is done.
 */
package demo;

import static demo.MainActivityTest.count;
import static demo.MainActivityTest.events;
import static demo.MainActivityTest.idle;
import static demo.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.sylelix.wgljyx.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The script's calls, made as the engine makes them on its behalf. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {

    /**
     * Prefix of the log line for an answer sent back to the script; the method name, a space and
     * the payload follow it.
     */
    private static final String CALLBACK = "CallBackToJS demo.JSBridge.";

    @Test
    public void scriptDrivesTheLoadingScreen() throws Exception {
        start(null);
        SplashDialog splash = MainActivity.mSplashDialog;
        TextView tips = splash.findViewById(R.id.splash_tips);
        TextView percent = splash.findViewById(R.id.splash_percent);

        JSBridge.setTips(new JSONArray("[\"a\",\"b\",\"c\",\"d\"]"));
        // The 50.7 shows as 50%, so the fraction is dropped before SplashDialog sees it; 50*4/100
        // then picks index 2, which is c.
        JSBridge.loading(50.7);
        idle();
        assertEquals("50%", percent.getText().toString());
        assertEquals("c", tips.getText().toString());
        // 100 gives index 4, which SplashDialog clamps to the last tip, d.
        JSBridge.loading(100);
        // Colours arrive as strings such as #FF0000 and must come out as Color.RED on both text
        // views and Color.GREEN on the root.
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        JSBridge.showTextInfo(false);
        idle();
        assertEquals("d", tips.getText().toString());
        assertEquals(Color.RED, tips.getCurrentTextColor());
        assertEquals(Color.RED, percent.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) splash.findViewById(R.id.splash_root).getBackground()).getColor());
        assertEquals(View.INVISIBLE, tips.getVisibility());
        assertEquals(View.INVISIBLE, percent.getVisibility());

        JSBridge.hideSplash();
        idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void bannersShowByKeyAndCloseTogether() {
        start(null);
        // Key 1 shows only the banner logged with code 1000005161 and leaves 1000005199 alone.
        JSBridge.showHCBanner("{\"key\":1}");
        idle();
        assertEquals(1, count("HNAd", "BANNER 1000005161 setVisibility true"));
        assertEquals(0, count("HNAd", "BANNER 1000005199 setVisibility true"));
        JSBridge.showHCBanner("{\"key\":2}");
        // Closing with key 1 hides both banners, each logged once as not visible.
        JSBridge.closeHCBanner("{\"key\":1}");
        idle();
        assertEquals(1, count("HNAd", "BANNER 1000005199 setVisibility true"));
        assertEquals(1, count("HNAd", "BANNER 1000005161 setVisibility false"));
        assertEquals(1, count("HNAd", "BANNER 1000005199 setVisibility false"));
    }

    @Test
    public void insertsShowByKeyOddsAndIndex() {
        // AD_0 at 100 and AD_6 at 0 are the settings under which both calls below must show. Key 1
        // shows the full video even with odds 0 in the payload, and idx 1 shows an interstitial.
        start(events("AD_0", "100", "AD_6", "0"));
        JSBridge.showHCInsert("{\"key\":1,\"odds\":0}");
        JSBridge.showHalfInsert("{\"idx\":1}");
        idle();
        assertEquals(1, count("HNAd", "FULLVIDEO 1000005159 showAd"));
        assertEquals(1, count("HNAd", "INTERSTITIAL 1000005196 showAd"));
    }

    @Test
    public void feedsShowByOddsAndHide() {
        // AD_7 at 100 makes showHCFeed show the feed; the next call hides the icon feed, which is
        // logged under its own code.
        start(events("AD_7", "100"));
        JSBridge.showHCFeed();
        JSBridge.hideHCFeedIcon();
        idle();
        assertEquals(1, count("HNAd", "FEED 1000005160 showAd"));
        assertEquals(1, count("HNAd", "FEED 1000005160 setVisibility true"));
        assertEquals(1, count("HNAd", "FEED 1000005163 setVisibility false"));
        JSBridge.hideHCFeed();
        JSBridge.showHCFeedIcon();
        idle();
        assertEquals(1, count("HNAd", "FEED 1000005160 setVisibility false"));
        // Two visible logs for the icon feed: one from the activity start and one from
        // showHCFeedIcon.
        assertEquals(2, count("HNAd", "FEED 1000005163 setVisibility true"));
    }

    @Test
    public void feedStaysHiddenWhenOddsAreZero() {
        // With AD_7 at 0 the feed gets no showAd call at all.
        start(events("AD_7", "0"));
        JSBridge.showHCFeed();
        idle();
        assertEquals(0, count("HNAd", "FEED 1000005160 showAd"));
    }

    @Test
    public void rewardVideoAnswersSuccess() {
        start(null);
        // The ad reports a reward and a dismiss right after showing, so the script receives
        // success 1 once the looper has run.
        JSBridge.showAdVideo();
        idle();
        assertEquals(1, count("HNAd", "REWARDVIDEO 1000005164 showAd"));
        assertEquals(1, count("ExportJavaFunction", CALLBACK + "showAdVideo {\"success\":1}"));
    }

    @Test
    public void rewardVideoFailureAndAdsOffAnswerAtOnce() {
        start(null);
        // noFill makes the ad answer onAdFailed, which reaches the script as success 0.
        HNAd.noFill = true;
        JSBridge.showAdVideo();
        idle();
        assertEquals(1, count("ExportJavaFunction", CALLBACK + "showAdVideo {\"success\":0}"));

        // With ads off the call answers success 1 without waiting for the looper, since no idle()
        // comes before the check.
        JSBridge.isAds = false;
        JSBridge.showAdVideo();
        assertEquals(1, count("ExportJavaFunction", CALLBACK + "showAdVideo {\"success\":1}"));
    }

    @Test
    public void savedDataComesBack() {
        start(null);
        // A read before any save answers an empty payload; after the save the same JSON comes back
        // unchanged.
        JSBridge.getSaveData();
        JSBridge.saveData("{\"level\":3}");
        JSBridge.getSaveData();
        idle();
        assertEquals(1, count("ExportJavaFunction", CALLBACK + "getSaveData "));
        assertEquals(1, count("ExportJavaFunction", CALLBACK + "getSaveData {\"level\":3}"));
    }

    @Test
    public void statLogsItsIdAndSkipsOneWithout() {
        start(null);
        // A stat with an id logs that id under Stat; one without an id logs nothing, and a banner
        // call without a key shows no banner.
        JSBridge.stat("{\"id\":\"level_1\",\"query\":{}}");
        JSBridge.stat("{}");
        JSBridge.showHCBanner("{}");
        idle();
        assertEquals(1, count("Stat", "level_1"));
        assertEquals(1, ShadowLog.getLogsForTag("Stat").size());
        assertEquals(0, count("HNAd", "BANNER 1000005161 setVisibility true"));
    }

    @Test
    public void privatePolicyOpensThePage() {
        MainActivity activity = start(null);
        // The page opens through an ACTION_VIEW intent started from the activity, read back from
        // its shadow.
        JSBridge.showPrivatePolicy();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.privacy.example/private.html", intent.getDataString());
    }

    @Test
    public void buyingReachesBillingAndOnlyPaidReachesScript() {
        start(null);
        // While unpaid, the SDK still receives the order id and item and the failure is logged,
        // but no success call reaches the script.
        JSBridge.BDBuyItem("{\"id\":\"gem_1\",\"orderID\":\"order-7\"}");
        idle();
        assertEquals(1, count("HNCUnionSDK", "pay order-7 gem_1 MainActivity"));
        assertEquals(1, count("广告", "pay onFailure errMsg=unpaid"));
        assertTrue(ShadowLog.getLogsForTag("ConchJNI").stream().noneMatch(l -> l.msg.contains("bd_pay_paySuccess")));

        // Once paid, success runs in the page as a guarded call, so a page without
        // bd_pay_paySuccess skips it.
        HNCUnionSDK.paid = true;
        JSBridge.BDBuyItem("{\"id\":\"gem_1\",\"orderID\":\"order-8\"}");
        idle();
        assertEquals(1, count("ConchJNI", "RunJS if(window.bd_pay_paySuccess)bd_pay_paySuccess('order-8', 'gem_1')"));
    }

    @Test
    public void purchaseQueryAnswersEmptyAndRecoversMissingOrders() {
        start(null);
        // One lost order is queued: the query answers an empty array to the script, and the lost
        // order is delivered as its own success call.
        HNCUnionSDK.missingOrders.add(new PaymentResultInfo("order-3", "gem_2"));
        JSBridge.BDQueryPurchaseData();
        idle();
        assertEquals(1, count("ExportJavaFunction", CALLBACK + "BDQueryPurchaseData []"));
        assertEquals(1, count("ConchJNI", "RunJS if(window.bd_pay_paySuccess)bd_pay_paySuccess('order-3', 'gem_2')"));
    }

    @Test
    public void antiAddictionAnswersTrue() {
        // Runs without starting an activity and is checked without idle(), so the answer is sent
        // synchronously.
        JSBridge.getAnitIsSuccess();
        assertEquals(1, count("ExportJavaFunction", CALLBACK + "getAnitIsSuccess true"));
    }
}
