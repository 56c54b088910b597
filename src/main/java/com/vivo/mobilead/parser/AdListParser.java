/*
 * Turns an ad-list response into a List of AdItem objects. It reads a return code and a message,
 * and throws a RequestException carrying both when the code is not 1. Otherwise it wraps each
 * element of an array field in an AdItem. A null object, or a missing array, ends in a
 * RequestException with code 102.
 */
package com.vivo.mobilead.parser;

import com.fx.res.StringDecoder;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.json.JsonParserUtils;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseParser {

    @Override
    protected Object parseObject(JSONObject jObj)
            throws RequestException, JSONException {
        int retCode = -1;
        String retMsg = null;
        if (jObj != null) {
            retCode = JsonParserUtils.getInt(StringDecoder.decode("BAcLAQ==","ghodeyuk*8"), jObj);
            retMsg = JsonParserUtils.getString(StringDecoder.decode("Cg0cFwQeEA==","ghodeyuk*8"), jObj);
            VADLog.d(StringDecoder.decode("JgwmEAAUMQpeWTcJHRcACw==","ghodeyuk*8"), StringDecoder.decode("FwkdFwBZNA9jTAIFKwURGFlLSVcDDVVE","ghodeyuk*8")+ retCode + StringDecoder.decode("RwUcA19Z","ghodeyuk*8") + retMsg);

            // Only code 1 counts as success. For example, a code of 0 becomes RequestException(0,
            // retMsg).
            if (retCode != 1) {
                throw new RequestException(retCode, retMsg);
            }
            JSONArray adItemJson = JsonParserUtils.getJSONArray(StringDecoder.decode("AwkbBQ==","ghodeyuk*8"), jObj);
            List<AdItem> adItemList = new ArrayList<AdItem>();
            // An array that is present but empty returns an empty list rather than throwing.
            if (adItemJson != null) {
                for (int i = 0; i < adItemJson.length(); i++) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // aborts the whole list.
                    adItemList.add(new AdItem(adItemJson.getJSONObject(i)));
                }
                return adItemList;
            }
        }
        throw new RequestException(102, StringDecoder.decode("BgxPDQsfGktYXRYdChcRWRAZWFcV","ghodeyuk*8"));
    }

}
