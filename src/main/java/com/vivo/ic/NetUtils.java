/*
 * Maps the active network to 0 for none, 1 for Wi-Fi and 2 for any other connected type;
 * isConnectNull is true only for 0.
 */
package com.vivo.ic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the active network.
 */
public class NetUtils {

    private static final int CONNECTION_NONE = 0;
    private static final int CONNECTION_WIFI = 1;
    private static final int CONNECTION_MOBILE = 2;

    public static boolean isConnectNull(Context context) {
        return getConnectionType(context) == CONNECTION_NONE;
    }

    /**
     * 0 when no network is connected, otherwise whether it is Wi-Fi or another (mobile) network.
     */
    public static int getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is present but not connected also counts as none.
        if (info == null || !info.isConnected()) {
            return CONNECTION_NONE;
        }
        // Every non-Wi-Fi type, including mobile or ethernet, comes out as 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? CONNECTION_WIFI : CONNECTION_MOBILE;
    }
}
