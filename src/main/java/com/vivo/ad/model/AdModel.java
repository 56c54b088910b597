package com.vivo.ad.model;

/**
 * The ad behind a dialog, as its caller hands it in.
 */
public interface AdModel {

    String getPackageName();
}
