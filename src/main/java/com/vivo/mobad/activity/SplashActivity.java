/*
 * Splash screen that fills in the app's icon, name and a tagline, obtains two runtime permissions
 * on Android 6.0 and later, then builds a splash ad. Ad callbacks report show, click and failure
 * through AdReporter. jumpToMain leaves for the app's main screen and finishes this activity. The
 * resumed flag, changed by onPause, onResume and handleDismiss, delays leaving until the activity
 * is in the foreground when the ad closes.
 */
package com.vivo.mobad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.gs.mad.GsAdResult;
import com.fx.res.AdConfig;
import com.fx.res.AdReporter;
import com.fx.res.AppInfoHelper;
import com.fx.res.AdResourceIds;
import com.fx.res.StringDecoder;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements SplashAdListener {

    protected VivoSplashAd adView;
    protected SplashAdParams.Builder adParamsBuilder;
    /**
     * True while the activity is in the foreground, and also set when a dismissal arrives in the
     * background so that the next onResume leaves at once.
     */
    public boolean resumed = false;
    private String posId = AdConfig.defaultPosId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AdResourceIds.AdLayoutIds.oppo_activity_splash);
        ImageView iconView = null;
        TextView nameView = null;
        TextView descView;
        // Any failure here, such as a missing view giving a NullPointerException, is swallowed, so
        // the splash may be partly filled but ad loading still goes ahead.
        try {
            iconView = findViewById(AdResourceIds.AdViewIds.img_icon);
            nameView = findViewById(AdResourceIds.AdViewIds.tv_title);
            descView = findViewById(AdResourceIds.AdViewIds.tv_desc);
            Drawable loadIcon = AppInfoHelper.getAppIcon(this.getPackageName(), this);
            if (loadIcon == null) {
                loadIcon = AppInfoHelper.getDefaultIcon(this);
            }
            if (loadIcon != null) {
                iconView.setBackgroundDrawable(loadIcon);
            }
            nameView.setText(AppInfoHelper.getAppName(this));
            descView.setText(StringDecoder.decode("gcTNjNr3kdaV3/PA", "ghodeyuk*8"));
        } catch (Throwable th) {
        }
        // At API 22 and below permissions are granted at install, so the ad loads at once.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            loadAd(SplashActivity.this, posId, SplashActivity.this);
        } else {
            // Only the two permissions not yet granted are requested; request code 1024 is the one
            // onRequestPermissionsResult checks.
            List<String> appPermission = new ArrayList<>();
            int firstPermissionState = checkSelfPermission(StringDecoder.decode("BgYLFgoQEUVaXRUFBhcWEBoFBGoiKSs7NTE6JW9nNDwuMCA=", "ghodeyuk*8"));
            if (firstPermissionState != PackageManager.PERMISSION_GRANTED) {
                appPermission.add(StringDecoder.decode("BgYLFgoQEUVaXRUFBhcWEBoFBGoiKSs7NTE6JW9nNDwuMCA=", "ghodeyuk*8"));
            }
            int secondPermissionState = checkSelfPermission(StringDecoder.decode("BgYLFgoQEUVaXRUFBhcWEBoFBG81ITshOjwtP29qKSkjOzYtOjlrfyI=", "ghodeyuk*8"));
            if (secondPermissionState != PackageManager.PERMISSION_GRANTED) {
                appPermission.add(StringDecoder.decode("BgYLFgoQEUVaXRUFBhcWEBoFBG81ITshOjwtP29qKSkjOzYtOjlrfyI=", "ghodeyuk*8"));
            }
            if (appPermission.size() == 0) {
                loadAd(this, posId, this);
            } else {
                String[] permissions = new String[appPermission.size()];
                appPermission.toArray(permissions);
                requestPermissions(permissions, 1024);
            }
        }
    }

    /**
     * vivo开屏广告部分
     **/
    private void loadAd(Activity activity, String adUnitId, SplashAdListener splashAdListener) {
        try {
            adParamsBuilder = new SplashAdParams.Builder(adUnitId);
            //设置拉取超时时间【可选】
            adParamsBuilder.setFetchTimeout(3000);
            // getAppLabel may return null, which string concatenation turns into "null" in the
            // description below.
            String appTitle = getAppLabel(activity);
            //设置应用名称【可选】
            adParamsBuilder.setAppTitle(appTitle);
            //设置应用描述【可选】
            adParamsBuilder.setAppDesc(appTitle + " " + getVersionName(activity));
            Configuration configuration = getResources().getConfiguration(); // 获取设置的配置信息
            int orientation = configuration.orientation; // 获取屏幕方向
            // Portrait maps to 1; landscape and any other value map to 2.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 设置竖屏
                adParamsBuilder.setSplashOrientation(1);
            } else {
                // 设置横屏
                adParamsBuilder.setSplashOrientation(2);
            }
            // Callbacks for this ad arrive on splashAdListener; any exception while building it
            // logs and goes straight to the main screen.
            adView = new VivoSplashAd(activity, splashAdListener, adParamsBuilder.build());
        } catch (Exception e) {
            //vivo广告异常sdk异常
            VADLog.e(StringDecoder.decode("SkVCSUhUWEYHFQ==", "ghodeyuk*8"), StringDecoder.decode("AhodCxc=", "ghodeyuk*8"), e);
            e.printStackTrace();
            jumpToMain();
        }
    }

    @Override
    public void onADDismissed() {
        VADLog.d(StringDecoder.decode("NBgDBRYRNAheUREBGx0=", "ghodeyuk*8"), StringDecoder.decode("CAYuICEQBgZDSxQNCw==", "ghodeyuk*8"));
        handleDismiss();
    }

    @Override
    public void onNoAD(AdError error) {
        // The Throwable catch ensures jumpToMain runs even if error is null or reporting fails.
        try {
            VADLog.d(StringDecoder.decode("NBgDBRYRNAheUREBGx0=", "ghodeyuk*8"), StringDecoder.decode("CAYhCyQ9Tw==", "ghodeyuk*8") + error.getErrorMsg());
            AdReporter.init();
            AdReporter.report(this, posId, "", StringDecoder.decode("EQEZCzYJGQpZUA==", "ghodeyuk*8"), GsAdResult.FAIL, error.getErrorMsg());
        } catch (Throwable th) {
        }
        jumpToMain();
    }

    @Override
    public void onADPresent() {
        VADLog.d(StringDecoder.decode("NBgDBRYRNAheUREBGx0=", "ghodeyuk*8"), StringDecoder.decode("CAYuIDULEBhPVhM=", "ghodeyuk*8"));
        // AdReporter.init is called before each report in this activity.
        AdReporter.init();
        AdReporter.report(this, posId, "", StringDecoder.decode("EQEZCzYJGQpZUA==", "ghodeyuk*8"), GsAdResult.SHOW);
    }

    @Override
    public void onADClicked() {
        VADLog.d(StringDecoder.decode("NBgDBRYRNAheUREBGx0=", "ghodeyuk*8"), StringDecoder.decode("CAYuICYVHAhBXQM=", "ghodeyuk*8"));
        AdReporter.init();
        AdReporter.report(this, posId, "", StringDecoder.decode("EQEZCzYJGQpZUA==", "ghodeyuk*8"), GsAdResult.CLICK);
    }

    /**
     * AdConfig.targetActivity is used when set; otherwise an intent with a decoded action is
     * started. Start failures are swallowed, and finish always runs.
     */
    private void jumpToMain() {
        try {
            if (AdConfig.targetActivity != null) {
                startActivity(new Intent(SplashActivity.this, AdConfig.targetActivity));
            } else {
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode("BgYLFgoQEUVDVhMNARBLGBYfQ1cJRiIlLDcqLGt1Ig==", "ghodeyuk*8"));
                startActivity(intent);
            }
        } catch (Throwable th) {
        }
        finish();
    }

    /**
     * If the label is a literal string, labelRes is 0, getString throws, and null is returned.
     */
    private static synchronized String getAppLabel(Context appContext) {
        try {
            PackageManager packageManager = appContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(),
                    0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return appContext.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null if the package lookup fails; versionName itself may also be null.
     */
    private static synchronized String getVersionName(Context appContext) {
        try {
            PackageManager packageManager = appContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(),
                    0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Trace: in the foreground, resumed is true, so a dismissal leaves at once. If the ad was
     * dismissed while paused, the flag is set true here, and the next onResume calls back in and
     * leaves.
     */
    private void handleDismiss() {
        if (resumed) {
            jumpToMain();
            return;
        }
        resumed = true;
    }

    /**
     * 开屏页屏蔽返回键和Home键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed, so they cannot close the splash; other keys keep default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Clearing the flag makes a dismissal that arrives while paused wait for onResume.
     */
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers an empty grantResults, which leaves isAllGranted true
        // and loads the ad. Any denial, or any other request code, skips the ad and goes to
        // jumpToMain.
        switch (requestCode) {
            case 1024: {
                boolean isAllGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    loadAd(SplashActivity.this, posId, this);
                    return;
                }
                break;
            }
            default: {
                break;
            }
        }
        jumpToMain();
    }

    protected void onResume() {
        super.onResume();
        // The first resume sees false and stays; only a dismissal recorded while paused makes this
        // call leave.
        if (resumed) {
            handleDismiss();
        }
        resumed = true;
    }
}
