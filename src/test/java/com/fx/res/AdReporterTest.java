/*
 * Robolectric tests that drive AdReporter against a ReportServer, which is started before each
 * test and stopped after it. The first test checks that all five fields survive the trip through
 * the query string, including a message with spaces and an ampersand. The second test covers two
 * cases. A report made offline is held, then sent when a connectivity change arrives with the
 * network up. A report held while offline stays held if no change arrives after the network
 * returns, until refresh and start put it back in line.
 */
package com.fx.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.android.gs.mad.GsAdResult;
import com.vivo.mobilead.manager.ConnectionManager;
import com.vivo.mobilead.network.NetworkReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdReporterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ReportServer server;

    @Before
    public void startReportServer() throws Exception {
        server = new ReportServer();
        // Only the first init in the process takes the ConnectionManager, and report needs it set
        // before any call.
        AdReporter.init();
    }

    @After
    public void stopReportServer() {
        server.stop();
    }

    @Test
    public void aReportReachesTheServerWithItsFields() throws Exception {
        AdReporter.report(app, "pos-7", "first", "splash", GsAdResult.FAIL, "no ad & no fill");
        // As these tests use it, take yields the received query string, or null when nothing
        // arrives within the timeout in milliseconds. The leading '?' lets Uri parse it, so
        // getQueryParameter decodes each field.
        Uri report = Uri.parse("?" + server.take(5000));
        assertEquals("pos-7", report.getQueryParameter("posId"));
        assertEquals("first", report.getQueryParameter("extra"));
        assertEquals("splash", report.getQueryParameter("adType"));
        assertEquals("FAIL", report.getQueryParameter("result"));
        // The ampersand checks that appendQueryParameter encoded it, so it did not split the
        // message into a second parameter.
        assertEquals("no ad & no fill", report.getQueryParameter("msg"));
    }

    @Test
    public void aReceiverSendsTheHeldReportsOnceTheNetworkIsUpAndOnlyOnce() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        NetworkReceiver receiver = new NetworkReceiver();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        // With no active network, ConnectionManager.start moves the queued report into its held
        // queue instead of sending it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdReporter.report(app, "pos-7", "", "splash", GsAdResult.SHOW);
        receiver.onReceive(app, change);
        // The receiver runs while still offline, so nothing may arrive within 300 ms.
        assertNull(server.take(300));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        receiver.onReceive(app, change);
        assertEquals("SHOW", Uri.parse("?" + server.take(5000)).getQueryParameter("result"));

        // This report is held offline, and the network comes back before any receiver call. The
        // receiver's call afterwards is expected to send nothing, so the report waits until
        // refresh moves it back in line and start sends it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdReporter.report(app, "pos-7", "", "splash", GsAdResult.CLICK);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        receiver.onReceive(app, change);
        assertNull(server.take(300));
        ConnectionManager.getInstance().refresh();
        ConnectionManager.getInstance().start();
        assertNotNull(server.take(5000));
    }
}
