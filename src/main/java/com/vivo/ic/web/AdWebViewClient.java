/*
 * Decides where each WebView navigation goes and can replace resource responses with images
 * supplied by subclasses. URLs judged special by UrlUtils go to the UrlHandler first. Next the
 * WebEventListener may claim the URL. Anything left is parsed as an intent and started as an
 * external activity, pinned to a package from the scheme map when its scheme is listed. Page
 * start, page finish and load errors are forwarded to the listener. A JsBridge is built in the
 * constructor through the overridable createBridge and reached by reflection in
 * invokeBridgeMethod.
 */
package com.vivo.ic.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fx.res.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AdWebViewClient extends WebViewClient {
    private WebEventListener listener;
    /**
     * Shared by every instance and built once at class load; keys are URL schemes and values are
     * package names, read only through getSchemeMap so subclasses can supply another map.
     */
    static final HashMap<String, String> schemePackages = new HashMap<String, String>() {
        {
            put(StringDecoder.decode("FBgOBwA=", "ghodeyuk*8"), StringDecoder.decode("BAcCShMQAwQESxcJDAE=", "ghodeyuk*8"));
            put(StringDecoder.decode("EQEZCxYJFAhP", "ghodeyuk*8"), StringDecoder.decode("BAcCShMQAwQESxcJDAE=", "ghodeyuk*8"));
            put(StringDecoder.decode("EQEZCwgYBwBPTA==", "ghodeyuk*8"), StringDecoder.decode("BAcCSgcbHkVLSBcbGwsXHA==", "ghodeyuk*8"));
            put(StringDecoder.decode("EQEZCwIYGA4=", "ghodeyuk*8"), StringDecoder.decode("BAcCShMQAwQEXwYFCg==", "ghodeyuk*8"));
        }
    };

    /**
     * Compiled once from a decoded string; only shouldOverrideUrlLoading uses it, to decide
     * whether hasValidFilter must pass before an activity may be launched.
     */
    public final static Pattern intentUrlPattern = Pattern.compile(StringDecoder.decode("T1cGTU1RSlFCTBMYEwwRDQUYVl4OBApNXyVaNwVET1dVDQsVHAVPRAMJGwUZGBcEX0wbAg4SBAoWGUNIE0FVTU1XX0I=",
            "ghodeyuk*8"));

    private Context context;

    private UrlHandler urlHandler;
    private JsBridge jsBridge;

    /**
     * createBridge is called here, before any subclass constructor body runs, so an override sees
     * its own fields still unassigned; urlHandler may be null and is handed to the bridge as is.
     */
    public AdWebViewClient( Context context, UrlHandler urlHandler, WebConfig config) {
        this.context = context;
        this.urlHandler = urlHandler;
        jsBridge = createBridge();
        jsBridge.attach(context, config);
        jsBridge.setUrlHandler(this.urlHandler);
    }

    public void setListener(WebEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Special URLs are tried first; when URL decoding throws (for example a lone "%" gives
        // IllegalArgumentException) control falls through with the undecoded url to the listener
        // and intent steps below.
        if(urlHandler != null && UrlUtils.isSpecialUrl(url)) {
            try {
                // Uses the same encoded charset name that getCharset returns.
                url = URLDecoder.decode(url, StringDecoder.decode("EhwJSV0=", "ghodeyuk*8"));
                urlHandler.handleUrl(url);
                urlHandler.complete();
                return true;
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Both listener hooks run before any intent parsing, and interceptScheme is asked first;
        // either returning true consumes the URL.
        if(listener != null && listener.interceptScheme(url)) {
            return true;
        } if(listener != null && listener.shouldInterceptUrl(view, url)){
            return true;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return false;
        }
        // Clearing the component and selector means only activities that filter on BROWSABLE can
        // match, and the URL cannot name a specific class to start.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            intent.setSelector(null);
        }

        // 匹配该格式的URL需要有声明了authority和path的Activity来处理，否则交由WebView加载
        if (intentUrlPattern.matcher(url).matches()) {
            if (!hasValidFilter(intent)) {
                return false;
            }
        }

        // When no activity resolves, true is returned, so the URL is consumed and the WebView
        // loads nothing.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            return true;
        }
        try {
            String targetPackage = resolveTargetPackage(url);
            if (intent != null && !TextUtils.isEmpty(targetPackage)) {
                intent.setPackage(targetPackage);
            }

            // A context that is not an Activity throws ClassCastException here, which the catch
            // turns into a false return; the same happens when startActivityIfNeeded returns
            // false.
            Activity activity = (Activity) context;
            if (activity.startActivityIfNeeded(intent, -1)) {
                return true;
            }
        } catch (Exception ex) {
            // 启动失败时交由WebView处理
        }

        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if(listener != null) {
            listener.onError(failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        // Every SSL error cancels the load, and the listener's onError is not called for it.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (listener != null) {
            listener.onPageStart(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinish(url);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      WebResourceRequest request) {
        // Only a non-null bitmap from the subclass hook replaces the network response; it is
        // re-encoded at quality 100 in getCompressFormat's format and labelled with the
        // getMimeType and getCharset hooks.
        Bitmap bitmap = getLocalBitmap(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
        if (null != bitmap) {
            String mimeType = getMimeType(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
            String encoding = getCharset(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
            return new WebResourceResponse(mimeType, encoding, compressBitmap(bitmap, 100, request.getUrl().toString()));
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Pre-Lollipop path; no method or headers are available, so the hooks receive null for
        // both.
        Bitmap bitmap = getLocalBitmap(url, null, null);
        if (null != bitmap) {
            String mimeType = getMimeType(url, null, null);
            String encoding = getCharset(url, null, null);
            return new WebResourceResponse(mimeType, encoding, compressBitmap(bitmap, 100, url));
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * Returning null here means no request is intercepted unless a subclass overrides it.
     */
    protected Bitmap getLocalBitmap(String url, String method, Map<String, String> requestHeaders) {
        return null;
    }

    /**
     * GET_RESOLVED_FILTER is needed for info.filter to be filled in; the result is true as soon as
     * one match declares at least one data authority and one data path, and false for an empty
     * list.
     */
    private boolean hasValidFilter(Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (resInfo == null || resInfo.size() == 0) {
            return false;
        }
        boolean hasValidFilter = false;
        for (ResolveInfo info : resInfo) {
            IntentFilter filter = info.filter;
            if (filter != null && filter.countDataAuthorities() != 0 && filter.countDataPaths() != 0) {
                hasValidFilter = true;
                break;
            }
        }
        return hasValidFilter;
    }

    /**
     * The MIME type reported comes from getMimeType, a separate hook, so changing the format here
     * does not change the declared type.
     */
    protected Bitmap.CompressFormat getCompressFormat(String url) {
        return Bitmap.CompressFormat.JPEG;
    }

    /**
     * The whole encoded image is held in memory and served as a ByteArrayInputStream.
     */
    private InputStream compressBitmap(Bitmap bitmap, int quality, String url) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(getCompressFormat(url), quality, baos);
        InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isBm;
    }

    /**
     * A URL without a scheme, an unlisted scheme, or a null url (Uri.parse throws, then caught)
     * all give null, which leaves the intent without a package.
     */
    final String resolveTargetPackage(String url) {
        // 根据URL的scheme查找要指定的包名
        try {
            String scheme = Uri.parse(url).getScheme();

            HashMap<String, String> schemePackages = getSchemeMap();
            if (schemePackages.containsKey(scheme)) {
                return schemePackages.get(scheme);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The default bridge ignores onInvoke and onResult.
     */
    protected JsBridge createBridge() {
        return new JsBridge() {
            @Override
            public void onInvoke(String methodName, String params) {
            }

            @Override
            public void onResult(String methodName, String resultJson) {
            }
        };
    }

    protected HashMap<String, String> getSchemeMap() {
        return schemePackages;
    }

    /**
     * getMethod finds only public methods, inherited ones included, that take two Strings; a null
     * or empty value is passed as "", so ("m", "k", null) calls m("k", ""). Any failure is
     * reported through sendResult(false, message, null) and null is returned.
     */
    final Object invokeBridgeMethod(String methodName, String key, String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            Method method = jsBridge.getClass().getMethod(methodName, String.class, String.class);
            return method.invoke(jsBridge, key, value);
        } catch (Exception e) {
            e.printStackTrace();
            jsBridge.sendResult(false, e.getMessage(), null);
        }
        return null;
    }

    /**
     * Ignores its arguments and returns one decoded constant for every request.
     */
    protected String getMimeType(String url, String method, Map<String, String> requestHeaders) {
        return StringDecoder.decode("DgUOAwBWXw==", "ghodeyuk*8");
    }

    /**
     * Ignores its arguments and returns one decoded constant for every request.
     */
    protected String getCharset(String url, String method, Map<String, String> requestHeaders) {
        return StringDecoder.decode("EhwJSV0=", "ghodeyuk*8");
    }
}
