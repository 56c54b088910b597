package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.ic.BaseLib;

/**
 * The library's entry: a host app calls init first.
 */
public class VivoAdManager {

    private static final VivoAdManager instance = new VivoAdManager();

    private String mediaId;

    public static VivoAdManager getInstance() {
        return instance;
    }

    /**
     * Keeps the media id and hands the application context to BaseLib.
     */
    public void init(Context context, String mediaId) {
        this.mediaId = mediaId;
        BaseLib.init(context);
    }

    public String getVivoAppID() {
        return mediaId;
    }
}
