package com.fx.res;

/**
 * The app's ad settings. The host app sets them before the splash screen starts.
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
     * The address that ad event reports are sent to, as http://host:port/path.
     */
    public static String reportUrl = null;
}
