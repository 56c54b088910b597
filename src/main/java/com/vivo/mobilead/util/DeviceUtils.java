package com.vivo.mobilead.util;

import android.os.Build;

/**
 * Reads the device's build details.
 */
public class DeviceUtils {

    /**
     * Maker and model, as the report macros take them.
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getCpuInfo() {
        return Build.HARDWARE;
    }
}
