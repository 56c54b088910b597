/*
 * Starts SplashActivity through Robolectric's full create-to-resume setup, prints what the splash
 * filled in, grants every permission it asked for and runs the main looper. If an ad view was
 * added, the test taps it. It then prints the splash listener's log lines and drains the report
 * server. Finally it prints the activity the splash started next and whether the splash is
 * finishing.
 */
package com.vivo.mobad.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fx.res.ReportServer;
import com.vivo.mobad.R;
import com.vivo.mobad.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * Starts SplashActivity as Android does and plays the host's part: grants the permissions, lets
 * the main looper run and taps the ad. With -Doffline=true it starts with no active network.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStart {

    @Test
    public void start() throws Exception {
        // The server is created first so it is listening before the splash can send any report.
        ReportServer server = new ReportServer();
        if (Boolean.getBoolean("offline")) {
            Context app = RuntimeEnvironment.getApplication();
            // With no active network, NetUtils returns CONNECTION_NONE, so ConnectionManager holds
            // each report instead of sending it.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("icon set: " + (splash.findViewById(R.id.img_icon).getBackground() != null));
        System.out.println("title: " + ((TextView) splash.findViewById(R.id.tv_title)).getText());
        System.out.println("description: " + ((TextView) splash.findViewById(R.id.tv_desc)).getText());

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        System.out.println("permissions asked: " + Arrays.toString(request.requestedPermissions) + ", granted");
        // Every requested permission is answered as granted, with one result per name, so the
        // array length matches the request.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Removing the permission screen's intent now means the later getNextStartedActivity call
        // returns what the splash starts after the grant.
        shadowOf(splash).getNextStartedActivity(); // the permission screen itself
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Idling the looper runs the posted work the grant set off, such as loading and showing
        // the ad.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = splash.findViewById(android.R.id.content);
        // Only a second child of the content view is treated as the ad, and it is cast to
        // TextView; with one child nothing is tapped.
        if (content.getChildCount() > 1) {
            System.out.println("ad shown: \"" + ((TextView) content.getChildAt(1)).getText() + "\", tapped");
            content.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VivoSplashAd")) {
            System.out.println("listener callback: " + item.msg);
        }
        // The loop ends at the first take call that returns null.
        while (server.take(2000) != null) {
            // the report server prints each report it receives
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("started next: " + next);
        System.out.println("splash finished: " + splash.isFinishing());
        server.stop();
    }
}
