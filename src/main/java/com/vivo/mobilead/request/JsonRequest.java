/*
 * Request type whose parameters travel either in the URL or in a separate map, and whose response
 * body is read as text and turned into a JSONObject for a BaseParser. The constructor adds device
 * info to the parameter map. getUrl then signs either the URL or that map and caches the URL, and
 * HttpRequest later reads the map through getHeaders and the stream through parse.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.fx.res.StringDecoder;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.util.VADLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 针对json的请求处理
 */

public class JsonRequest extends AbstractRequest{

    /**
     * May be null, in which case parse returns null after the JSON has been read.
     */
    private BaseParser parser;

    /**
     * Never null after construction; for types other than 1 it also receives the signature entry
     * in getUrl, so getUrl must run before the map is sent.
     */
    protected HashMap<String,String> params;

    public JsonRequest(int method, String url, HashMap<String, String> params, RequestConfig config, BaseParser parser) {
        super(method, url, config);
        this.params = params;
        this.parser = parser;
        if (this.params == null){
            this.params = new HashMap<>();
        }
        RequestParams.addDeviceInfo(this.params);
    }

    /**
     * Caches the first non-empty URL built by getUrl; while it is null or empty the URL is rebuilt
     * and signed again.
     */
    private String signedUrl;

    /**
     * 先来拼装URL和请求的数据
     */
    @Override
    public String getUrl(){
        if (TextUtils.isEmpty(signedUrl)){
            String url = super.getUrl();
            switch (getType()){
                case 1:
                    // Type 1 puts the parameters into the URL before signing, so the signature
                    // covers them.
                    signedUrl = HttpUtils.appendSignature(RequestParams.fillParams(url,params));
                    VADLog.d(StringDecoder.decode("IgYbDREAJw5bTQIbGw==", "ghodeyuk*8"),
                            StringDecoder.decode("FxoABwAKBj5YVF0=", "ghodeyuk*8") + signedUrl);
                    break;
                default:
                    signedUrl = url;
                    HttpUtils.putSignature(signedUrl ,params);
                    break;
            }
        }

        return signedUrl;
    }

    // 返回请求参数
    @Override
    public Map<String, String> getHeaders() {
        // Returns the live parameter map, not a copy; HttpRequest sends it as the body for type 2.
        return params;
    }

    /**
     * 解析获取json并且解析为实体
     */
    @Override
    public Object parse(Response response) throws RequestException {

        String resultData = null;
        byte[] responseBytes = new byte[0];
        try {
            // A read failure is only logged and leaves an empty body, which then fails JSON
            // parsing.
            responseBytes = HttpUtils.readAllBytes(response.inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The charset comes from the response header parameter when present, otherwise from the
        // default given here.
        String responseCharset = HttpUtils.findParamOrDefault(response.headers,
                StringDecoder.decode("EhwJSV0=", "ghodeyuk*8"));
        try {
            resultData = new String(responseBytes, responseCharset);
            JSONObject json = null;
            try {
                String str = HttpUtils.identity(resultData);
                json = new JSONObject(str);
                VADLog.d(StringDecoder.decode("IgYbDREAJw5bTQIbGw==", "ghodeyuk*8"),
                        StringDecoder.decode("FA0dEgALVRlPSxIEG15F", "ghodeyuk*8") + str);
            } catch (JSONException e) {
                VADLog.e(StringDecoder.decode("IgYbDREAJw5bTQIbGw==", "ghodeyuk*8"),
                        StringDecoder.decode("Aw0MFhwJAUtPVhMBGx1FCxAYWlcJGwpELyo6JW9ABA0fEAwWG0cK", "ghodeyuk*8"), e);
                // Any failure to build the JSONObject, including an empty body, ends as code 104.
                throw new RequestException(104);
            } catch (Exception e){
                VADLog.e(StringDecoder.decode("IgYbDREAJw5bTQIbGw==", "ghodeyuk*8"),
                        StringDecoder.decode("Aw0MFhwJAUtPVhMBGx1FCxAYWlcJGwpEIAEWDlpMDgcBSEU=", "ghodeyuk*8"), e);
                throw new RequestException(104);
            }
            // A JSONException from the parser is caught below, logged and turned into code 102.
            return parser !=null ? parser.parse(json) : null;
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name from the header is logged and also ends as code 102.
            VADLog.e(StringDecoder.decode("IgYbDREAJw5bTQIbGw==", "ghodeyuk*8"),
                    StringDecoder.decode("FwkdFwBZEAVeURMRPQEUDBAYXhgJDRsTCgseS1hdFBgAChYc", "ghodeyuk*8"), e);
        } catch (JSONException e) {
            VADLog.e(StringDecoder.decode("IgYbDREAJw5bTQIbGw==", "ghodeyuk*8"),
                    StringDecoder.decode("FwkdFwBZEAVeURMRPQEUDBAYXhgJDRsTCgseS1hdFBgAChYc", "ghodeyuk*8"), e);
        }
        throw new RequestException(102);
    }
}
