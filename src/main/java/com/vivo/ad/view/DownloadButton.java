/*
 * A Button that installs an AdWidgetClickListener as its plain click listener, which that
 * interface's View.OnClickListener parent allows.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.Button;

/**
 * The ad's download or open button.
 */
public class DownloadButton extends Button {

    public DownloadButton(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        setOnClickListener(listener);
    }
}
