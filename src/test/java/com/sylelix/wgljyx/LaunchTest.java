/*
 * One Robolectric test that walks the launch path step by step. Its checks run in launch order, so
 * a failure points at the step that broke: exactly one launcher entry, a launcher that finishes
 * and names MainActivity as the next activity, a loading dialog that is showing, and an
 * application-create call that reached the SDK log.
 */
package com.sylelix.wgljyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;

import demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a launcher would: the manifest's launcher activity, its splash ad, then the
 * game screen. Run alone it is the app's start command, printing the app's log lines.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenStartsTheGame() throws Exception {
        // Sends every log line to standard output as well as keeping it for the checks, which is
        // what makes a run print the app's log.
        ShadowLog.stream = System.out;
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // More or fewer than one matching launcher entry fails here, before any activity is built.
        assertEquals(1, found.size());
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Log.i("LaunchTest", "launcher " + launcher.getName());

        // setup() takes the activity through create, start and resume, so a launcher that hands
        // over during those steps is already finishing when it returns.
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The dialog is read through MainActivity's static field, not through the activity
        // instance.
        assertTrue(MainActivity.mSplashDialog.isShowing());
        Log.i("LaunchTest", "loading dialog showing; content "
                + ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
        // The application's onCreate must have reported to the SDK, which logs each call under the
        // HNCUnionSDK tag.
        assertTrue(ShadowLog.getLogsForTag("HNCUnionSDK").stream().anyMatch(l -> l.msg.startsWith("onApplicationCreate")));
    }
}
