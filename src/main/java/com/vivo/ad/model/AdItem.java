package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One ad of a list response, as the server describes it.
 */
public class AdItem {

    private final JSONObject json;

    public AdItem(JSONObject json) {
        this.json = json;
    }
}
