package com.vivo.mobilead.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Reads the system's state.
 */
public class SystemStatus {

    /**
     * 1 when the device is awake and interactive, else 0.
     */
    public static int getStatus(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return manager.isInteractive() ? 1 : 0;
    }
}
