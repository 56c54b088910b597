package com.vivo.ic.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a field of a JSON object, or 0 or null when it is absent.
 */
public class JsonParserUtils {

    public static int getInt(String name, JSONObject json) {
        return json.optInt(name);
    }

    public static String getString(String name, JSONObject json) {
        return json.optString(name, null);
    }

    public static JSONArray getJSONArray(String name, JSONObject json) {
        return json.optJSONArray(name);
    }

    public static JSONObject getObject(String name, JSONObject json) {
        return json.optJSONObject(name);
    }
}
