/*
 * Robolectric tests for SplashActivity, with a ReportServer receiving its ad reports. A helper
 * starts the splash and answers its permission request. The tests cover the title and the SHOW and
 * CLICK reports before leaving for main after a tap, and a FAIL report held offline until a
 * connectivity broadcast arrives. They also cover leaving with no ad view when permissions are
 * denied, a dismissal that waits for resume while paused, and the back key being consumed.
 */
package com.vivo.mobad.activity;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fx.res.ReportServer;
import com.fx.res.StringDecoder;
import com.vivo.mobad.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private ReportServer server;

    @Before
    public void startReportServer() throws Exception {
        server = new ReportServer();
    }

    @After
    public void stopReportServer() {
        server.stop();
    }

    /** Starts the splash and answers its permission request for both permissions. */
    private ActivityController<SplashActivity> start(int answer) {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash asks for permissions during setup, and its request code is needed to answer
        // the request.
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // Drained here so that assertLeftForMain reads the splash's own next started intent.
        shadowOf(controller.get()).getNextStartedActivity(); // the permission request's own screen
        // Both permissions get the same answer, hence the two-element result array.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer, answer});
        // Runs whatever the permission result handler posted to the main looper before the test
        // checks.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private String nextReport(String field) throws InterruptedException {
        return Uri.parse("?" + server.take(5000)).getQueryParameter(field);
    }

    private static void assertLeftForMain(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The expected action is what StringDecoder.decode yields for this input and key;
        // isFinishing shows the splash closed itself after starting the next screen.
        assertEquals(StringDecoder.decode("BgYLFgoQEUVDVhMNARBLGBYfQ1cJRiIlLDcqLGt1Ig==", "ghodeyuk*8"), next.getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void showsTheAppReportsTheTappedAdAndLeavesForMain() throws Exception {
        SplashActivity splash = start(PERMISSION_GRANTED).get();
        assertEquals(splash.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The test takes the second child of the content frame as the ad and taps it.
        content.getChildAt(1).performClick();
        // Reports arrive in order: SHOW when the ad is presented, then CLICK from the tap.
        assertEquals("SHOW", nextReport("result"));
        assertEquals("CLICK", nextReport("result"));
        assertLeftForMain(splash);
    }

    @Test
    public void withoutNetworkTheFailureIsHeldUntilTheNetworkReturns() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = start(PERMISSION_GRANTED).get();
        // Without network the splash still leaves for main, and its FAIL report is held, so none
        // arrives within 300 ms.
        assertLeftForMain(splash);
        assertNull(server.take(300));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The broadcast is delivered when the main looper idles, and it is expected to reach a
        // receiver that sends the held FAIL.
        splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertEquals("FAIL", nextReport("result"));
    }

    @Test
    public void aDeniedPermissionLeavesForMainWithoutAnAd() {
        SplashActivity splash = start(PERMISSION_DENIED).get();
        // adView stays null because no ad is set up when permissions are denied.
        assertNull(splash.adView);
        assertLeftForMain(splash);
    }

    @Test
    public void aDismissalWhilePausedWaitsForResume() throws Exception {
        ActivityController<SplashActivity> controller = start(PERMISSION_GRANTED);
        assertEquals("SHOW", nextReport("result"));
        controller.pause();
        // Three seconds pass while paused; the dismissal must neither start the next screen nor
        // finish the splash until resume.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertLeftForMain(controller.get());
    }

    @Test
    public void backIsConsumed() {
        // Built without answering the permission request; onKeyDown returning true and the
        // activity not finishing show that back is swallowed.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
    }
}
