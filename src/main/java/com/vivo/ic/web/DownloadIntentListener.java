/*
 * Starts an activity for every non-empty download URL, using an intent whose action is a decoded
 * string and whose data is the URL, and only logs the exception if starting fails.
 */
package com.vivo.ic.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.fx.res.StringDecoder;

public class DownloadIntentListener implements DownloadListener {

    private Context context;

    public DownloadIntentListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(StringDecoder.decode("BgYLFgoQEUVDVhMNARBLGBYfQ1cJRjktIC4=", "ghodeyuk*8"));
        // An empty or null URL does nothing, so the intent built above is dropped.
        if(!TextUtils.isEmpty(url)) {
            intent.setData(Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
