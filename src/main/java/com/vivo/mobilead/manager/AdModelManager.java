/*
 * One eagerly created instance wraps each JSON object in a new AdData and keeps no reference to
 * it.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdData;

import org.json.JSONObject;

/**
 * Makes the ad models from their JSON.
 */
public class AdModelManager {

    private static final AdModelManager instance = new AdModelManager();

    public static AdModelManager getInstance() {
        return instance;
    }

    public AdData createAdData(JSONObject json) {
        return new AdData(json);
    }
}
