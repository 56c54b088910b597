package com.fx.res;

import android.content.Context;
import android.net.Uri;

import com.android.gs.mad.GsAdResult;
import com.vivo.mobilead.manager.ConnectionManager;

/**
 * Sends ad events (shown, clicked, failed) to the report address in AdConfig. Sending and holding
 * reports while offline is left to ConnectionManager.
 */
public class AdReporter {

    private static ConnectionManager connectionManager;

    /**
     * Takes hold of the ConnectionManager that report hands its addresses to. Only the first call
     * does anything.
     */
    public static synchronized void init() {
        if (connectionManager == null) {
            connectionManager = ConnectionManager.getInstance();
        }
    }

    public static void report(Context context, String posId, String extra, String adType, GsAdResult result) {
        report(context, posId, extra, adType, result, null);
    }

    /**
     * Builds one GET address with the event's fields as query parameters. The message is left out
     * when null.
     */
    public static void report(Context context, String posId, String extra, String adType, GsAdResult result, String msg) {
        Uri.Builder builder = Uri.parse(AdConfig.reportUrl).buildUpon()
                .appendQueryParameter("posId", posId)
                .appendQueryParameter("extra", extra)
                .appendQueryParameter("adType", adType)
                .appendQueryParameter("result", result.name());
        if (msg != null) {
            builder.appendQueryParameter("msg", msg);
        }
        connectionManager.send(context, builder.build().toString());
    }
}
