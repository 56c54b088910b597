/*
 * Builds a host activity and registers a fake store activity that takes market: links. It wires an
 * AdWebViewClient to a bridge handler and to a listener that claims tel: links, then runs four
 * URLs through shouldOverrideUrlLoading and prints which party took each one. The static outcome
 * field is shared by the host activity, both handlers and the loop. It is reset before each URL,
 * so a null outcome means no hook recorded anything. Finally it calls the WebView's download
 * listener directly and prints the intent that call started.
 */
package com.vivo.mobad.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import com.vivo.ic.web.AdWebViewClient;
import com.vivo.ic.web.DownloadIntentListener;
import com.vivo.ic.web.UrlHandler;
import com.vivo.ic.web.WebConfig;
import com.vivo.ic.web.WebEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A host app's WebView with AdWebViewClient and DownloadIntentListener: a few links and a download.
 */
@RunWith(RobolectricTestRunner.class)
public class WebClientExample {

    /**
     * Written by startActivityIfNeeded, handleUrl and interceptScheme, and cleared at the start of
     * each loop pass.
     */
    static String outcome;

    /** The host's screen; it tells what it starts. */
    public static class HostActivity extends Activity {
        @Override
        public boolean startActivityIfNeeded(Intent intent, int requestCode) {
            outcome = "activity started for " + intent.getData();
            return super.startActivityIfNeeded(intent, requestCode);
        }
    }

    @Test
    public void run() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // an installed app that takes market: links
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        // VIEW plus the BROWSABLE and DEFAULT categories and the market scheme let the package
        // manager resolve a VIEW intent for a market: URL to the store activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);

        WebView webView = new WebView(activity);
        AdWebViewClient client = new AdWebViewClient(activity, new UrlHandler() {
            public void handleUrl(String url) { outcome = "handled by the bridge"; }
            public void complete() { }
        }, new WebConfig());
        client.setListener(new WebEventListener() {
            public boolean interceptScheme(String url) {
                // Only tel: URLs are claimed; returning false leaves every other URL to the
                // client's own handling.
                if (url.startsWith("tel:")) {
                    outcome = "claimed by the listener";
                    return true;
                }
                return false;
            }
            public boolean shouldInterceptUrl(WebView view, String url) { return false; }
            public void onError(String failingUrl) { }
            public void onPageStart(String url) { }
            public void onPageFinish(String url) { }
        });
        webView.setWebViewClient(client);
        webView.setDownloadListener(new DownloadIntentListener(activity));

        for (String url : new String[]{"tel:10086", "market://details?id=com.example.game", "nobody://takes/this", "intent:#Intent;x=1;end"}) {
            outcome = null;
            boolean handled = client.shouldOverrideUrlLoading(webView, url);
            // Example: for a URL with no outcome, a true result prints "dropped" and a false
            // result prints "left to the WebView".
            System.out.println(url + ": " + (outcome != null ? outcome : handled ? "dropped" : "left to the WebView"));
        }
        // The listener is fetched from the shadow and called by hand with a 1024-byte length and
        // no content disposition.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/app.apk", "agent", null, "application/octet-stream", 1024);
        System.out.println("download https://example.com/app.apk: handed on as " + shadowOf(activity).getNextStartedActivity());
    }
}
