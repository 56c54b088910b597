package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.ic.NetUtils;
import com.vivo.mobilead.util.VADLog;

/**
 * Stand-in for the ad service's splash ad; the ad service itself is not rebuilt. It answers on
 * the main thread after the activity's own start: with no active network it calls onNoAD,
 * otherwise it shows a plain placeholder over the activity and calls onADPresent. A tap on the
 * placeholder clicks and dismisses it; left alone, it is dismissed after the fetch timeout. Each
 * callback is logged under this class's name.
 */
public class VivoSplashAd {

    private static final String TAG = "VivoSplashAd";

    public VivoSplashAd(final Activity activity, final SplashAdListener listener, final SplashAdParams params) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (NetUtils.isConnectNull(activity)) {
                    VADLog.i(TAG, "onNoAD");
                    listener.onNoAD(new AdError("no active network"));
                    return;
                }
                final TextView placeholder = new TextView(activity);
                placeholder.setText("Ad");
                placeholder.setTextColor(Color.WHITE);
                placeholder.setTextSize(48);
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
                final Runnable dismiss = new Runnable() {
                    @Override
                    public void run() {
                        placeholder.setVisibility(View.GONE);
                        VADLog.i(TAG, "onADDismissed");
                        listener.onADDismissed();
                    }
                };
                placeholder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.removeCallbacks(dismiss);
                        VADLog.i(TAG, "onADClicked");
                        listener.onADClicked();
                        dismiss.run();
                    }
                });
                activity.addContentView(placeholder, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                VADLog.i(TAG, "onADPresent");
                listener.onADPresent();
                handler.postDelayed(dismiss, params.getFetchTimeout());
            }
        });
    }
}
