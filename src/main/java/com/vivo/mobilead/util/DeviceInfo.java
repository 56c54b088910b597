/*
 * Reads package, screen, identifier, telephony and network details from the application context on
 * each call, caching none of them.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.vivo.ic.NetUtils;

/**
 * Reads the app's and the device's details from the system.
 */
public class DeviceInfo {

    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static DeviceInfo getInstance(Context context) {
        // Each call returns a new instance holding the application context rather than the
        // caller's context.
        return new DeviceInfo(context.getApplicationContext());
    }

    public int getAppVersionCode() {
        PackageInfo info = getPackageInfo(context.getPackageName());
        // If the package lookup fails, the code is 0 and the name is null.
        return info == null ? 0 : info.versionCode;
    }

    public String getAppVersionName() {
        PackageInfo info = getPackageInfo(context.getPackageName());
        return info == null ? null : info.versionName;
    }

    /**
     * The version code of the app store that installed the app, or 0 when there is none.
     */
    public int getAppStoreVersion() {
        String store = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null installer skips the lookup, and an installer that is not installed also gives
        // null, so both cases yield 0.
        PackageInfo info = store == null ? null : getPackageInfo(store);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Width and height in pixels, as width*height.
     */
    public String getScreenSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080-wide, 2340-high screen gives "1080*2340".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public int getScreenDensity() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The phone's device id, or null when the app may not read it.
     */
    public String getDeviceId() {
        try {
            // Only a SecurityException is turned into null.
            return getTelephonyManager().getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 1 when an advertising identifier is available, else 0.
     */
    public int getIdentifierStatus() {
        // The result reflects only whether the provider currently returns a non-null identifier.
        return IdentifierProvider.getInstance().getIdentifier() == null ? 0 : 1;
    }

    public String getCarrierName() {
        return getTelephonyManager().getNetworkOperatorName();
    }

    public int getNetworkType() {
        // Returns NetUtils' code, 0, 1 or 2.
        return NetUtils.getConnectionType(context);
    }

    public String getSystemVersion() {
        return Build.DISPLAY;
    }

    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private PackageInfo getPackageInfo(String packageName) {
        // Shared by the version and store lookups; a missing package gives null rather than an
        // exception.
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
