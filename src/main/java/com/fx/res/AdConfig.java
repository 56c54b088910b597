package com.fx.res;

/**
 * The app's ad settings. A host app may change them before the splash screen starts.
 */
public class AdConfig {

    /**
     * The splash ad's position id.
     */
    public static String defaultPosId = "splash";

    /**
     * The main screen the splash leaves for. When null, the main action is started instead.
     */
    public static Class<?> targetActivity = null;

    /**
     * The address that ad event reports are sent to, as http://host:port/path. By default, a
     * report server on this machine's loopback address.
     */
    public static String reportUrl = "http://127.0.0.1:17345/report";
}
