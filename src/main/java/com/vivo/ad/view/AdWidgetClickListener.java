package com.vivo.ad.view;

import android.view.View;

/**
 * Told of a click on an ad widget, with the widget's view.
 */
public interface AdWidgetClickListener extends View.OnClickListener {
}
