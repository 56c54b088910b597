/*
 * Template for response parsers. parse rejects a null JSONObject with a RequestException of code
 * 103 and otherwise delegates to the subclass's parseObject, so calls through parse never pass
 * null.
 */
package com.vivo.mobilead.parser;

import com.fx.res.StringDecoder;
import com.vivo.mobilead.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser extends ResponseParser {

    public Object parse(JSONObject jObj) throws RequestException, JSONException {
        if (jObj == null) {
            throw new RequestException(103, StringDecoder.decode("FQ0cFAoXBg4KURRIAREJFQ==","ghodeyuk*8"));
        }
        return parseObject(jObj);
    }

    protected abstract Object parseObject(JSONObject jObj)
            throws RequestException, JSONException;
}
