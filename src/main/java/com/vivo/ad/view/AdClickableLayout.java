/*
 * A RelativeLayout that installs an AdWidgetClickListener as its plain click listener, which works
 * because that interface extends View.OnClickListener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The ad's clickable area.
 */
public class AdClickableLayout extends RelativeLayout {

    public AdClickableLayout(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        setOnClickListener(listener);
    }
}
