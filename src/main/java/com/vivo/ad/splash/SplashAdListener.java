package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

/**
 * Receives the events of a splash ad.
 */
public interface SplashAdListener {

    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError error);
}
