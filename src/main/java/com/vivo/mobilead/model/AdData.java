package com.vivo.mobilead.model;

import org.json.JSONObject;

/**
 * A single ad as the server describes it.
 */
public class AdData {

    private final JSONObject json;

    public AdData(JSONObject json) {
        this.json = json;
    }
}
