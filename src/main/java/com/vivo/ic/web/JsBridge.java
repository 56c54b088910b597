package com.vivo.ic.web;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge between a page's script and the app. Subclasses take the calls and the results.
 */
public abstract class JsBridge {

    protected Context context;
    protected WebConfig config;
    protected UrlHandler urlHandler;

    public void attach(Context context, WebConfig config) {
        this.context = context;
        this.config = config;
    }

    public void setUrlHandler(UrlHandler urlHandler) {
        this.urlHandler = urlHandler;
    }

    public abstract void onInvoke(String methodName, String params);

    public abstract void onResult(String methodName, String resultJson);

    /**
     * Tells the page a call's outcome as {"success": ..., "message": ..., "data": ...}; a null
     * message or data is left out. It is tied to no method, so onResult gets no method name.
     */
    public void sendResult(boolean success, String message, Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", success);
            result.put("message", message);
            result.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onResult(null, result.toString());
    }
}
