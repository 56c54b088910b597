package com.vivo.mobilead.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.fx.res.StringDecoder;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private static String d(String text) {
        return StringDecoder.decode(text, "ghodeyuk*8");
    }

    @Before
    public void initLibrary() {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(), "media-1");
    }

    @Test
    public void noRetriesOrNoNetworkEndIn101() {
        HttpRequest request = new HttpRequest(new JsonRequest(1, "http://localhost/ad", null, new RequestConfig(), new AdListParser()));
        assertEquals(101, assertThrows(RequestException.class, () -> request.requestWithRetry(0)).getCode());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(101, assertThrows(RequestException.class, () -> request.requestWithRetry(3)).getCode());
    }

    @Test
    public void type2WithoutParametersFailsAsARequestError() {
        AbstractRequest noParams = new AbstractRequest(2, "http://localhost/ad", new RequestConfig()) {
            @Override
            public Object parse(Response response) {
                return response;
            }
        };
        // an empty body is sent; the hidden request method then ends it in 101
        assertEquals(101, assertThrows(RequestException.class, () -> new HttpRequest(noParams).executeRequest()).getCode());
    }

    @Test
    public void type1SignsTheDeviceParametersIntoTheUrlOnce() {
        JsonRequest request = new JsonRequest(1, "http://localhost/ad", new HashMap<>(), new RequestConfig(), null);
        String url = request.getUrl();
        assertSame(url, request.getUrl());
        assertTrue(url.contains(d("Bh4=") + d("Wg==") + Build.VERSION.SDK_INT));
        assertTrue(url.contains(d("Cg0LDQQwEQ==") + d("Wg==") + "media-1"));
        assertTrue(url.matches(".*" + Pattern.quote(d("FA==") + d("Wg==")) + "[0-9a-f]{64}"));
    }

    @Test
    public void type2KeepsTheUrlAndSignsTheParameters() {
        JsonRequest request = new JsonRequest(2, "http://localhost/ad", null, new RequestConfig(), null);
        assertEquals("http://localhost/ad", request.getUrl());
        assertTrue(request.getHeaders().get(d("FA==")).matches("[0-9a-f]{64}"));
    }

    @Test
    public void paramsAreAppendedAndTheFirstSeparatorMarked() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        assertEquals("http://h/p" + d("WA==") + "a" + d("Wg==") + "1" + d("QQ==") + "b" + d("Wg==") + "2",
                RequestParams.fillParams("http://h/p", params));
        // the further parameters are read with a hidden pattern, which matches nothing here
        assertEquals("http://h/p" + d("WA==") + "a" + d("Wg==") + "1",
                RequestParams.replaceParam("http://h/p", "a", "1" + d("QQ==") + "b" + d("Wg==") + "2"));
    }

    @Test
    public void headersAreFlattenedAndSearchedAndMacrosFilled() {
        Map<String, List<String>> fields = new HashMap<>();
        fields.put(null, Collections.singletonList("HTTP/1.1 200 OK"));
        fields.put("Server", Arrays.asList("one", "two"));
        assertEquals(Collections.singletonMap("Server", "one"), HttpUtils.flattenHeaders(fields));

        Map<String, String> headers = new HashMap<>();
        headers.put(d("JAcBEAAXAUZ+QRcN"), "text/json" + d("XA==") + " " + d("BAAOFhYcAQ==") + d("Wg==") + "GBK");
        assertEquals("GBK", HttpUtils.findParamOrDefault(headers, "fallback"));
        assertEquals("fallback", HttpUtils.findParamOrDefault(new HashMap<>(), "fallback"));

        String url = "http://h/r?t=" + d("ODc7Nzom") + "&d=" + d("ODcmNDom") + "&max=" + d("ODc3Ozo=");
        assertEquals("http://h/r?t=42&d=" + DeviceUtils.getDeviceInfo() + "&max=1.5",
                HttpUtils.replacePlaceholders(url, 42, 3, 1.5f, 0.5f));
    }
}
