package com.vivo.ic.web;

import android.webkit.WebView;

/**
 * A host app's hooks into AdWebViewClient.
 */
public interface WebEventListener {

    /**
     * True when the host handles this URL's scheme itself.
     */
    boolean interceptScheme(String url);

    /**
     * True when the host handles this URL itself.
     */
    boolean shouldInterceptUrl(WebView view, String url);

    void onError(String failingUrl);

    void onPageStart(String url);

    void onPageFinish(String url);
}
