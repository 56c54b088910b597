/*
 * Static helpers for building and reading HTTP traffic: signing a URL or a parameter map through
 * RequestSigner, splitting and rejoining query strings, filling URL placeholders, flattening
 * response headers, reading one parameter from a header value, and draining streams.
 * appendSignature chains parseQuery, RequestSigner.sign and appendParam, while putSignature writes
 * the signature into a map in place for callers that send parameters separately. Exceptions thrown
 * while signing and encoding are caught and logged, so callers get the unsigned URL or the
 * unencoded value instead of an exception.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.fx.res.StringDecoder;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP的一些工具类
 */

public class HttpUtils extends BaseNetwork {

    /**
     * 给一个URL加入签名参数
     */
    public static String appendSignature(String url) {
        // The signer gets the URL's own parameters as a decoded map; on any exception from
        // signing, the URL comes back unchanged with no signature.
        HashMap<String, String> paramsAll = parseQuery(url);
        try {
            String signature = RequestSigner.sign(StringDecoder.decode("IC07", "ghodeyuk*8"), url, paramsAll);
            VADLog.d(StringDecoder.decode("LxwbFDANHAdZ", "ghodeyuk*8"),
                    StringDecoder.decode("FAEICl8=", "ghodeyuk*8") + signature);
            url = appendParam(url, StringDecoder.decode("FA==", "ghodeyuk*8"), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Mutates requestData by adding the signature under a fixed key; if signing throws, the map is
     * left without that entry.
     */
    public static void putSignature(String url, Map<String, String> requestData) {
        try {
            String signature = RequestSigner.sign(StringDecoder.decode("Nyc8MA==", "ghodeyuk*8"), url, requestData);
            VADLog.d(StringDecoder.decode("LxwbFDANHAdZ", "ghodeyuk*8"),
                    StringDecoder.decode("FAEICl8=", "ghodeyuk*8") + signature);
            requestData.put(StringDecoder.decode("FA==", "ghodeyuk*8"), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 将头部的信息扁平成 path key/value 形式
     */
    public static Map<String,String> flattenHeaders(Map<String,List<String>> headerFields){
        Map<String,String> result = new HashMap<>();
        // Only the first value of each header is kept, and the null key that HttpURLConnection
        // uses for the status line is skipped; a null or empty input gives an empty map.
        if (headerFields != null && headerFields.size() > 0){
            for (Map.Entry<String,List<String>> entry: headerFields.entrySet()
                 ) {
                if (entry.getKey() != null){
                    result.put(entry.getKey(),entry.getValue().get(0));
                }
            }
            return result;
        }else {
            return result;
        }
    }

    /**
     * 从头部信息中寻找指定参数的值，找不到时返回默认值
     */
    public static String findParamOrDefault(Map<String,String> headers, String defaultValue){
        // headers must be non-null. The header value is split and its first segment is skipped;
        // each later segment is trimmed and split into name and value, and the value of the first
        // pair that has the wanted name and exactly two parts is returned as is.
        String headerValue = headers.get(StringDecoder.decode("JAcBEAAXAUZ+QRcN", "ghodeyuk*8"));
        if (headerValue != null) {
            String[] params = headerValue.split(StringDecoder.decode("XA==", "ghodeyuk*8"));
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split(StringDecoder.decode("Wg==", "ghodeyuk*8"));
                if ((pair.length == 2) && pair[0].equals(StringDecoder.decode("BAAOFhYcAQ==", "ghodeyuk*8"))) {
                    return pair[1];
                }
            }
        }

        return defaultValue;
    }

    /**
     * 获取二进制数据
     */
    public static byte[] readAllBytes(InputStream inStream) throws IOException {
        ByteArrayOutputStream ops = new ByteArrayOutputStream();
        // Reads in 8192-byte chunks until read returns -1; the input stream is not closed here.
        byte[] buffer = new byte[8192];

        try {
            while (true) {
                int length = inStream.read(buffer, 0, 8192);
                if (length == -1) {
                    break;
                }
                ops.write(buffer, 0, length);
            }
        } finally {
            ops.flush();
        }
        // An empty stream yields a zero-length array.
        return ops.toByteArray() != null ? ops.toByteArray() : new byte[0];
    }

    /**拷贝流
     */
    public static void copyStream(InputStream is, OutputStream os)
            throws IOException {
        // Copies in 1024-byte chunks; the output stream is flushed and closed in finally even when
        // reading fails, while the input stream stays open for the caller.
        final int bufferSize = 1024;
        try {
            byte[] bytes = new byte[bufferSize];
            while (true) {
                int count = is.read(bytes, 0, bufferSize);
                if (count == -1) {
                    break;
                }
                os.write(bytes, 0, count);
            }
        } finally {
            if (os != null) {
                os.flush();
                os.close();
            }
        }
    }

    private static String appendParam(String url, String key, String value) {
        // The connector depends on whether the URL already holds the query marker; only the value
        // is URL-encoded, and the key is appended as given.
        if (url.contains(StringDecoder.decode("WA==", "ghodeyuk*8"))) {
            return url + StringDecoder.decode("QQ==", "ghodeyuk*8") + key
                    + StringDecoder.decode("Wg==", "ghodeyuk*8") + urlEncode(value);
        } else {
            return url + StringDecoder.decode("WA==", "ghodeyuk*8") + key
                    + StringDecoder.decode("Wg==", "ghodeyuk*8") + urlEncode(value);
        }
    }


    /**
     * 将URL构造成Map
     */
    private static HashMap<String, String> parseQuery(String url) {
        HashMap<String, String> paramsAll = new HashMap<>();
        //temp 是URL中的参数部分
        String temp = url;
        // When the marker is absent, temp stays the whole URL; when the split gives fewer than two
        // parts, the index fails, the exception is caught and temp becomes empty.
        if (temp.contains(StringDecoder.decode("WA==", "ghodeyuk*8"))){
            try {
                temp = temp.split(StringDecoder.decode("O1c=", "ghodeyuk*8"))[1];

            } catch (Exception e) {
                e.printStackTrace();
                temp = "";
            }
        }
        // A temp without a key-value separator counts as having no parameters, so an empty map is
        // returned.
        if (TextUtils.isEmpty(temp) || !temp.contains(StringDecoder.decode("Wg==", "ghodeyuk*8"))) {//没有参数列表
            VADLog.e(StringDecoder.decode("LxwbFDANHAdZ", "ghodeyuk*8"),
                    StringDecoder.decode("DA0WMRcVVQJZGAIFHxAc", "ghodeyuk*8"));
            return paramsAll;
        }
        //分割后的每一个键值对
        String[] pairs = temp.split(StringDecoder.decode("QQ==", "ghodeyuk*8"));
        for (int i = 0; i < pairs.length; i++) {
            // With two or more parts the second is URL-decoded and stored and any further parts
            // are dropped; a bare key, or "a=" whose trailing empty part split removes, is stored
            // with an empty value; a repeated key keeps its last value.
            String[] pair = pairs[i].split(StringDecoder.decode("Wg==", "ghodeyuk*8"));
            if (pair.length > 1) {
                //如果有参数值为空，也添加到参数列表中
                if (TextUtils.isEmpty(pair[1])) {
                    pair[1] = "";
                }
                String value = pair[1];
                try {
                    // If decoding fails, the raw value is kept.
                    value = URLDecoder.decode(value, StringDecoder.decode("MjwpSV0=", "ghodeyuk*8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                paramsAll.put(pair[0], value);
            } else if (pair.length == 1) {//如果没有参数值只有参数，则参数值设置为空
                paramsAll.put(pair[0], "");
            }
        }
        return paramsAll;
    }

    /**
     * 用于批量替换宏汇报的占位字符串
     */
    public static String replacePlaceholders(String urlStr, long ts, int length, float max, float min){
        // Each placeholder is replaced only when present, every occurrence at once. ts and length
        // are URL-encoded, the device info string is inserted as returned, and max and min use
        // Float.toString form, e.g. 1.5f becomes 1.5.
        String tempUrl = urlStr;
        if (tempUrl.contains(StringDecoder.decode("ODc7Nzom", "ghodeyuk*8"))) {
            tempUrl = tempUrl.replace(StringDecoder.decode("ODc7Nzom", "ghodeyuk*8"), urlEncode(String.valueOf(ts)));
        }
        if (tempUrl.contains(StringDecoder.decode("ODcmNDom", "ghodeyuk*8"))) {
            tempUrl = tempUrl.replace(StringDecoder.decode("ODcmNDom", "ghodeyuk*8"), DeviceUtils.getDeviceInfo());
        }
        if (tempUrl.contains(StringDecoder.decode("ODcsKCw6Pip4fSY3MA==", "ghodeyuk*8"))) {
            tempUrl = tempUrl.replace(StringDecoder.decode("ODcsKCw6Pip4fSY3MA==", "ghodeyuk*8"),
                    urlEncode(String.valueOf(length)));
        }
        if (tempUrl.contains(StringDecoder.decode("ODc3Ozo=", "ghodeyuk*8"))) {
            tempUrl = tempUrl.replace(StringDecoder.decode("ODc3Ozo=", "ghodeyuk*8"), String.valueOf(max));
        }
        if (tempUrl.contains(StringDecoder.decode("ODc2Ozo=", "ghodeyuk*8"))) {
            tempUrl = tempUrl.replace(StringDecoder.decode("ODc2Ozo=", "ghodeyuk*8"), String.valueOf(min));
        }

        return tempUrl;
    }

    /**
     * If encoding throws, the input comes back unencoded; a null input makes encode throw
     * NullPointerException, which is caught, so null is returned.
     */
    public static String urlEncode(String strIn) {
        String strOut = strIn;
        try {
            strOut = URLEncoder.encode(strIn, StringDecoder.decode("EhwJSV0=", "ghodeyuk*8"));
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode("LxwbFDANHAdZ", "ghodeyuk*8"),
                    StringDecoder.decode("EhoDRAAXFgROXUcNHRYKC1UDS0gXDQEX", "ghodeyuk*8"), e);
        }

        return strOut;
    }

    /**
     * Returns its argument unchanged; JsonRequest passes the response text through it before JSON
     * parsing.
     */
    static String identity(String str) {
        return str;
    }
}
