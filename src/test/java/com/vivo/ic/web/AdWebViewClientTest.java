/*
 * Robolectric tests for AdWebViewClient and DownloadIntentListener, run against a HostActivity and
 * a fresh WebView before each test. They cover which URLs the client claims, launches or drops,
 * and how page and SSL callbacks reach the listener. They also check that a bitmap from
 * getLocalBitmap is served as the response, and that bridge methods are called by name, with a
 * failure result when the named method is absent. The last test checks that a download URL is
 * handed to another activity.
 */
package com.vivo.ic.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.fx.res.StringDecoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewClientTest {

    /** The host's activity; Robolectric does not record what startActivityIfNeeded starts. */
    public static class HostActivity extends Activity {
        /**
         * Set by the override below so tests can read the intent the client tried to start; it
         * stays null when no start was attempted.
         */
        Intent startedIfNeeded;

        @Override
        public boolean startActivityIfNeeded(Intent intent, int requestCode) {
            startedIfNeeded = intent;
            // The real method still runs, so its return value is what the client sees.
            return super.startActivityIfNeeded(intent, requestCode);
        }
    }

    private final List<String> events = new ArrayList<>();
    private HostActivity activity;
    private WebView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        view = new WebView(activity);
    }

    /** A client whose listener claims tel: links and records the page events. */
    private AdWebViewClient listened(AdWebViewClient client) {
        client.setListener(new WebEventListener() {
            // Claiming tel: links lets the first assertion see a URL taken by the listener with no
            // activity started.
            public boolean interceptScheme(String url) { return url.startsWith("tel:"); }
            public boolean shouldInterceptUrl(WebView view, String url) { return false; }
            public void onError(String url) { events.add("error " + url); }
            public void onPageStart(String url) { events.add("start " + url); }
            public void onPageFinish(String url) { events.add("finish " + url); }
        });
        return client;
    }

    @Test
    public void urlsAreClaimedLaunchedOrDropped() {
        AdWebViewClient client = listened(new AdWebViewClient(activity, null, new WebConfig()));
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);

        assertTrue(client.shouldOverrideUrlLoading(view, "tel:123"));
        assertNull(activity.startedIfNeeded);
        // A URL that no activity can take is still claimed with true and starts nothing, so the
        // WebView does not load it either.
        assertTrue(client.shouldOverrideUrlLoading(view, "nobody://takes/this"));
        assertNull(activity.startedIfNeeded);
        assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=app"));
        // Only the market URL, which the registered filter matches, reaches startActivityIfNeeded,
        // carrying the URL as the intent's data.
        assertEquals("market://details?id=app", activity.startedIfNeeded.getDataString());
    }

    @Test
    public void pageEventsReachTheListenerAndSslErrorsCancel() {
        AdWebViewClient client = listened(new AdWebViewClient(activity, null, new WebConfig()));
        client.onPageStarted(view, "https://a/", null);
        client.onPageFinished(view, "https://a/");
        // This is the int-code overload; the expected list shows that only the failing URL reaches
        // onError.
        client.onReceivedError(view, -2, "down", "https://a/");
        assertEquals(Arrays.asList("start https://a/", "finish https://a/", "error https://a/"), events);

        // The handler records cancel instead of acting on it. The SslError passed is null, so the
        // test expects cancel whatever the error is.
        client.onReceivedSslError(view, new SslErrorHandler() {
            @Override
            public void cancel() {
                events.add("cancelled");
            }
        }, null);
        // Index 3 comes after the three page events recorded above.
        assertEquals("cancelled", events.get(3));
    }

    @Test
    public void aLocalBitmapBecomesTheResponse() throws Exception {
        AdWebViewClient client = new AdWebViewClient(activity, null, new WebConfig()) {
            @Override
            protected Bitmap getLocalBitmap(String url, String method, Map<String, String> requestHeaders) {
                // A 4x4 ARGB bitmap for .jpg URLs only; any other URL gets null, leaving the
                // client nothing local to serve.
                return url.endsWith(".jpg") ? Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888) : null;
            }
        };
        WebResourceResponse response = client.shouldInterceptRequest(view, "https://a/logo.jpg");
        // The expected MIME type is what StringDecoder.decode yields for this input and key; a
        // non-empty stream shows the bitmap was written into the body.
        assertEquals(StringDecoder.decode("DgUOAwBWXw==", "ghodeyuk*8"), response.getMimeType());
        assertTrue(response.getData().available() > 0);
        // A null response lets the WebView load the request itself.
        assertNull(client.shouldInterceptRequest(view, "https://a/page.html"));
    }

    @Test
    public void bridgeMethodsAreCalledByNameAndAMissingOneFails() throws Exception {
        final List<String> results = new ArrayList<>();
        AdWebViewClient client = new AdWebViewClient(activity, null, new WebConfig()) {
            @Override
            protected JsBridge createBridge() {
                return new JsBridge() {
                    public void onInvoke(String methodName, String params) { }
                    public void onResult(String methodName, String resultJson) { results.add(resultJson); }
                    // A public method with two String parameters, which invokeBridgeMethod finds
                    // by its name.
                    public String echo(String key, String value) { return key + "=" + value; }
                };
            }
        };
        // Java would make "k=null" from a null value, so the expected "k=" shows the null reaches
        // echo as an empty string.
        assertEquals("k=", client.invokeBridgeMethod("echo", "k", null));
        // A successful call sends nothing through onResult.
        assertTrue(results.isEmpty());
        assertNull(client.invokeBridgeMethod("missing", "k", "v"));
        // A missing method returns null and sends one result whose success field is false, in the
        // shape sendResult builds.
        assertFalse(new JSONObject(results.get(0)).getBoolean("success"));
    }

    @Test
    public void aDownloadIsHandedToAnotherActivity() {
        DownloadIntentListener listener = new DownloadIntentListener(activity);
        // An empty URL starts no activity.
        listener.onDownloadStart("", "agent", null, "application/octet-stream", 10);
        assertNull(shadowOf(activity).getNextStartedActivity());
        listener.onDownloadStart("https://a/app.apk", "agent", null, "application/octet-stream", 10);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The action is compared with what StringDecoder.decode yields for this input and key; the
        // download URL becomes the intent's data.
        assertEquals(StringDecoder.decode("BgYLFgoQEUVDVhMNARBLGBYfQ1cJRjktIC4=", "ghodeyuk*8"), started.getAction());
        assertEquals("https://a/app.apk", started.getDataString());
    }
}
