package com.vivo.ic.web;

/**
 * Handles the bridge's special URLs for a host app.
 */
public interface UrlHandler {

    void handleUrl(String url);

    /**
     * Called once a URL has been handled.
     */
    void complete();
}
