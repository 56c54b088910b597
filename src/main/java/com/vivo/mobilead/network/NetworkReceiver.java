/*
 * Starts the connection manager once the device first has a network. On each broadcast it logs the
 * receipt. The first time NetUtils reports a nonzero connection type, it marks itself connected
 * and asks the ConnectionManager singleton to refresh and then start. After that, every broadcast
 * only logs and returns.
 */
package com.vivo.mobilead.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fx.res.StringDecoder;
import com.vivo.ic.NetUtils;
import com.vivo.mobilead.manager.ConnectionManager;
import com.vivo.mobilead.util.VADLog;

/**
 * Network Receiver.
 */
public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Once set to true this is never reset, so refresh and start run at most once per receiver
     * instance.
     */
    private boolean connected = false;

    public NetworkReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VADLog.i(StringDecoder.decode("NQ0fCxcNEBlkXRMrBwULHhAZeF0EDQYSAAs=", "ghodeyuk*8"),
                StringDecoder.decode("CAY9AQYcHB1PGAkNG0QGERQFTV0=", "ghodeyuk*8"));
        // Returning early keeps repeated connectivity broadcasts from calling refresh and start
        // again.
        if (connected) {
            VADLog.w(StringDecoder.decode("NQ0fCxcNEBlkXRMrBwULHhAZeF0EDQYSAAs=", "ghodeyuk*8"), StringDecoder.decode("DwkcRAEcFAcGGBUNGxEXFw==", "ghodeyuk*8"));
            return;
        }

        // as long as one network is connected (0 means no connection)
        if (NetUtils.getConnectionType(context) != 0) {
            VADLog.i(StringDecoder.decode("NQ0fCxcNEBlkXRMrBwULHhAZeF0EDQYSAAs=", "ghodeyuk*8"), StringDecoder.decode("CQ0bEwoLHktJVwkGCgcRHBE=", "ghodeyuk*8"));
            connected = true;
            ConnectionManager.getInstance().refresh();
            ConnectionManager.getInstance().start();

        }
    }
}
