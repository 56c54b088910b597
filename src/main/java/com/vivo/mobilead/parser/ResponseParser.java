package com.vivo.mobilead.parser;

import com.vivo.mobilead.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server's JSON answer into its result.
 */
public abstract class ResponseParser {

    public abstract Object parse(JSONObject jObj) throws RequestException, JSONException;
}
