package com.vivo.ic.web;

/**
 * Tells the bridge's own URLs apart.
 */
public class UrlUtils {

    /**
     * The scheme of the URLs a page sends to the bridge.
     */
    public static final String BRIDGE_SCHEME = "jsbridge://";

    public static boolean isSpecialUrl(String url) {
        return url != null && url.startsWith(BRIDGE_SCHEME);
    }
}
