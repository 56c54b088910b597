package com.vivo.ic.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the distribution channel that the app's manifest names in its meta-data.
 */
public class ChannelReader {

    public static final String META_CHANNEL = "channel";

    /**
     * The channel, or null when the manifest names none.
     */
    public static String read(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(META_CHANNEL);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
