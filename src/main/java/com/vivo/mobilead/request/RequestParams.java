/*
 * Builds request URLs and the device parameter map sent with them. fillParams appends each map
 * entry through replaceParam, and appendParam URL-encodes each name and value and prefixes the
 * pair with a decoded separator. When a value splits on that separator into several parts, the
 * first part becomes the value. The remainder is parsed by parseQuery into more entries, which are
 * filled recursively. addDeviceInfo fills a caller's map with build, app, channel, screen,
 * storage, network and identifier values.
 */
package com.vivo.mobilead.request;

import android.os.Build;
import android.text.TextUtils;

import com.fx.res.StringDecoder;
import com.vivo.ic.BaseLib;
import com.vivo.ic.SystemUtils;
import com.vivo.ic.channel.ChannelReader;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.IdentifierProvider;
import com.vivo.mobilead.util.StorageUtils;
import com.vivo.mobilead.util.SystemStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestParams {
    /**
     * A null url or null map returns url unchanged. Entries with a null key are skipped. Pairs are
     * appended in the map's own iteration order, which a HashMap does not fix.
     */
    public static String fillParams(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        }
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> e = it.next();
            String name = e.getKey();
            String value = e.getValue();
            if (name != null) {
                url = replaceParam(url, name, value);
            }
        }
        // appendParam puts the separator before every pair. If the URL already contains the
        // decoded marker it is kept as is. Otherwise only the first separator is swapped for the
        // marker, and later separators stay.
        if (url.contains(StringDecoder.decode("WA==", "ghodeyuk*8"))) {
            return url;
        }
        url = url.replaceFirst(StringDecoder.decode("QQ==", "ghodeyuk*8"), StringDecoder.decode("WA==", "ghodeyuk*8"));
        return url;
    }

    public static String replaceParam(String url, String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return url;
        }
        String[] slice = null;
        // A null or blank value is not split, so it is appended as one pair.
        if (value != null && value.trim().length() > 0) {
            slice = value.split(StringDecoder.decode("QQ==", "ghodeyuk*8"));
        }
        // A value with no separator yields one slice and is appended whole. For example, a value
        // that splits into three parts is appended as its first part. The text starting one
        // character past that part is then parsed into more pairs.
        if (slice == null || slice.length <= 1) {
            return appendParam(url, name, value);
        }
        // the first part is the value itself, the rest are further parameters
        url = appendParam(url, name, slice[0]);
        Map<String, String> params = parseQuery(value.substring(slice[0].length() + 1));
        // This calls fillParams again, so nested values that contain the separator recurse further
        // and can trigger the marker replacement.
        url = fillParams(url, params);
        return url;
    }


    /**
     * A null name returns url unchanged. If encoding throws, the raw text is used. A null value
     * skips encoding and is joined by string concatenation, so it appears as the text null.
     */
    private static String appendParam(String url, String paramName, String paramValue) {
        if (paramName == null) {
            return url;
        }
        try {
            paramName = URLEncoder.encode(paramName, StringDecoder.decode("MjwpSV0=", "ghodeyuk*8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (paramValue != null) {
            try {
                paramValue = URLEncoder.encode(paramValue, StringDecoder.decode("MjwpSV0=", "ghodeyuk*8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url + StringDecoder.decode("QQ==", "ghodeyuk*8") + paramName + StringDecoder.decode("Wg==", "ghodeyuk*8") + paramValue;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<String, String>();

        // A null or blank query gives an empty map.
        if (query == null || query.trim().length() <= 0) {
           return map;
        }
        final String regex = StringDecoder.decode("TzMxQjhTXDAXZU8zMUI4U1w=", "ghodeyuk*8");
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(query);
        // Each regex match adds group 1 as a key and group 2 as its value. A repeated key keeps
        // the value from its last match.
        while (m.find()) {
            map.put(m.group(1), m.group(2));
        }
        return map;
    }

    /**
     * A null map is ignored. All lookups share one try block. An exception in any lookup stops the
     * remaining puts, keeps the entries already added, and is only printed.
     */
    public static void addDeviceInfo(Map<String, String> params) {
        if (params == null){
            return;
        }
        try{
            params.put(StringDecoder.decode("BgY=","ghodeyuk*8"),encode(Build.VERSION.RELEASE));
            params.put(StringDecoder.decode("Bh4=","ghodeyuk*8"),encode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(StringDecoder.decode("CgkEAQ==","ghodeyuk*8"),encode(String.valueOf(Build.MANUFACTURER)));
            params.put(StringDecoder.decode("EwECARYNFAZa","ghodeyuk*8"),encode(String.valueOf(System.currentTimeMillis())));
            // Some values, like this one, are stored without passing through encode. Others are
            // URL-encoded first.
            params.put(StringDecoder.decode("CgcLAQk=","ghodeyuk*8"), SystemUtils.getProductName());

            params.put(StringDecoder.decode("BhgfMgALBgJFVg==","ghodeyuk*8"),encode( String.valueOf(DeviceInfo.getInstance(BaseLib.getContext()).getAppVersionCode())));
            params.put(StringDecoder.decode("BhgfNAQaHgpNXQ==","ghodeyuk*8"), encode(DeviceInfo.getInstance(BaseLib.getContext()).getAppVersionName()));
            params.put(StringDecoder.decode("BhgfFxEWBw58XRUbBgsL","ghodeyuk*8"), String.valueOf(DeviceInfo.getInstance(BaseLib.getContext()).getAppStoreVersion()));

            params.put(StringDecoder.decode("BAcBCgAaAT9TSAI=","ghodeyuk*8"), encode(String.valueOf(SystemStatus.getStatus(BaseLib.getContext()))));
            params.put(StringDecoder.decode("FB4=","ghodeyuk*8"), "3000");
            params.put(StringDecoder.decode("Cg0LDQQwEQ==","ghodeyuk*8"),encode(String.valueOf(VivoAdManager.getInstance().getVivoAppID())));
            String channel = ChannelReader.read(BaseLib.getContext());
            // When the channel read is empty, or equals a decoded constant, the default channel
            // from AdConfigManager is used instead.
            if (TextUtils.isEmpty(channel) || StringDecoder.decode("VlpcUFBPQlMTCFZaXFBQ","ghodeyuk*8").equals(channel)) {
                channel = AdConfigManager.getInstance().getDefaultChannel();
            }
            params.put(StringDecoder.decode("DgUKDQ==","ghodeyuk*8"), encode(channel));
            params.put(StringDecoder.decode("BgYLFgoQESJO","ghodeyuk*8"), encode(DeviceUtils.getDeviceModel()));
            params.put(StringDecoder.decode("FAsdAQAXBgJQXQ==","ghodeyuk*8"), encode(DeviceInfo.getInstance(BaseLib.getContext()).getScreenSize()));
            params.put(StringDecoder.decode("BAkdFgwcBw==","ghodeyuk*8"), StorageUtils.getStorageInfo(BaseLib.getContext()));
            if (!TextUtils.isEmpty(String.valueOf(DeviceUtils.getDeviceVersion()))) {
                params.put(StringDecoder.decode("FxgG","ghodeyuk*8"), String.valueOf(DeviceUtils.getDeviceVersion()));
            }
            String androidId = DeviceInfo.getInstance(BaseLib.getContext()).getAndroidId();

            // The optional identifiers below are added only when non-empty, so their keys are
            // absent rather than blank.
            if(!TextUtils.isEmpty(androidId)) {
                params.put(StringDecoder.decode("CwkBAxAYEg4=","ghodeyuk*8"), encode(androidId));
            }
            String deviceId = DeviceInfo.getInstance(BaseLib.getContext()).getDeviceId();
            if(!TextUtils.isEmpty(deviceId)){
                params.put(StringDecoder.decode("CgkM","ghodeyuk*8"),encode(deviceId));
            }
            String cpuInfo = DeviceUtils.getCpuInfo();
            if(!TextUtils.isEmpty(cpuInfo)){
                params.put(StringDecoder.decode("CgsMCQsa","ghodeyuk*8"), cpuInfo);
            }
            String identifier = IdentifierProvider.getInstance().getIdentifier();
            if(!TextUtils.isEmpty(identifier)){
                params.put(StringDecoder.decode("CwcMBREQGgU=","ghodeyuk*8"), encode(identifier));
                // The status entry is added only alongside a non-empty identifier.
                params.put(StringDecoder.decode("BAcAFgEtHAZP","ghodeyuk*8"), String.valueOf(DeviceInfo.getInstance(BaseLib.getContext()).getIdentifierStatus()));
            }

            params.put(StringDecoder.decode("BQkbEAALDCdPTgIE","ghodeyuk*8"), DeviceInfo.getInstance(BaseLib.getContext()).getCarrierName());
            params.put(StringDecoder.decode("AgQOFBYcIQJHXQ==","ghodeyuk*8"), String.valueOf(DeviceInfo.getInstance(BaseLib.getContext()).getNetworkType()));
            params.put(StringDecoder.decode("FAsdAQAXNxlDXw8cAQEWCg==","ghodeyuk*8"), String.valueOf(DeviceInfo.getInstance(BaseLib.getContext()).getScreenDensity()));
            params.put(StringDecoder.decode("FBEcMgALBgJFVg==","ghodeyuk*8"), DeviceInfo.getInstance(BaseLib.getContext()).getSystemVersion());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Any exception, including one from an unsupported charset name, returns the input unchanged.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, StringDecoder.decode("MjwpSV0=", "ghodeyuk*8"));
        } catch (Exception e) {
        }
        return value;
    }
}
