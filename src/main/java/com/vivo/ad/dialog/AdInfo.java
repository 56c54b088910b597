package com.vivo.ad.dialog;

import android.graphics.Bitmap;

/**
 * What the dialog shows of an ad, as its caller hands it in.
 */
public interface AdInfo {

	String getLogoUrl();

	String getLogoText();

	String getLogoSource();

	boolean isAppAd();

	boolean isLinkAd();

	boolean isOpenable();

	boolean isLinkOpenable();

	int getStyleType();

	int getAdType();

	Bitmap getIconBitmap();

	Bitmap getImageBitmap();

	String getTitle();

	String getDescription();
}
