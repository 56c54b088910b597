package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.ic.BaseLib;

/**
 * The library's configuration drawn from the system.
 */
public class AdConfigManager {

    private static final AdConfigManager instance = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return instance;
    }

    /**
     * The channel the app came through when its manifest names none: the package that installed
     * it, or null when unknown.
     */
    public String getDefaultChannel() {
        Context context = BaseLib.getContext();
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }
}
