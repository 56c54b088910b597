package com.fx.res;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Reads the app's icon and name from the PackageManager.
 */
public class AppInfoHelper {

    /**
     * The icon of the named package, or null when the package is not installed.
     */
    public static Drawable getAppIcon(String packageName, Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Drawable getDefaultIcon(Context context) {
        return context.getPackageManager().getDefaultActivityIcon();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
