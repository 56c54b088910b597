/*
 * Parses a single-ad response. It logs the raw JSON, reads a return code and a message, and throws
 * a RequestException when the code is not 1. Otherwise it passes a nested object field to
 * AdModelManager's createAdData. Unlike the list parser, a null input returns null instead of
 * throwing.
 */
package com.vivo.mobilead.parser;

import com.fx.res.StringDecoder;
import com.vivo.ic.json.JsonParserUtils;
import com.vivo.mobilead.manager.AdModelManager;
import com.vivo.mobilead.model.AdData;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class SingleAdParser extends BaseParser {

    @Override
    protected Object parseObject(JSONObject jObj) throws RequestException {
        AdData adData = null;
        int retCode = -1;
        String retMsg = null;
        if (jObj != null) {
            VADLog.d(StringDecoder.decode("JAcBAgweJQpYSwIa","ghodeyuk*8"), StringDecoder.decode("FwkdFwA9FB9LAkc=","ghodeyuk*8") + jObj);
            retCode = JsonParserUtils.getInt(StringDecoder.decode("BAcLAQ==","ghodeyuk*8"), jObj);
            retMsg = JsonParserUtils.getString(StringDecoder.decode("Cg0cFwQeEA==","ghodeyuk*8"), jObj);
            VADLog.d(StringDecoder.decode("JAcBAgweJQpYSwIa","ghodeyuk*8"),  StringDecoder.decode("FwkdFwBZBg9BGAQHAQIMHllLSVcDDVVE","ghodeyuk*8")+ retCode + StringDecoder.decode("RwUcA19Z","ghodeyuk*8") + retMsg);
            if (retCode != 1) {
                // The server's message in retMsg is only logged. The exception carries the code
                // and a fixed decoded text.
                throw new RequestException(retCode, StringDecoder.decode("FA0dEgALVQhFXAJIAQsRWRoA","ghodeyuk*8"));
            }
            JSONObject adItemJson = JsonParserUtils.getObject(StringDecoder.decode("AwkbBQ==","ghodeyuk*8"), jObj);
            if (adItemJson == null) {
                VADLog.d(StringDecoder.decode("JAcBAgweJQpYSwIa","ghodeyuk*8"), StringDecoder.decode("MwAKRAEYAQoKURRIAREJFQ==","ghodeyuk*8"));
            } else {
                VADLog.d(StringDecoder.decode("JAcBAgweJQpYSwIa","ghodeyuk*8"), StringDecoder.decode("MwAKRAEYAQoKVggcTwoQFRk=","ghodeyuk*8"));
            }
            // This runs even when the nested field is missing, so createAdData can receive null.
            // The two branches above differ only in what they log.
            adData = AdModelManager.getInstance().createAdData(adItemJson);

        }
        return adData;
    }

}
