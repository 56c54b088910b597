package com.vivo.mobilead.util;

import android.content.Context;
import android.os.StatFs;

/**
 * Reads the app's storage.
 */
public class StorageUtils {

    /**
     * Free and total bytes of the app's data storage, as free/total.
     */
    public static String getStorageInfo(Context context) {
        StatFs stat = new StatFs(context.getFilesDir().getPath());
        return stat.getAvailableBytes() + "/" + stat.getTotalBytes();
    }
}
