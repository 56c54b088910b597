package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fills an ad's logo area.
 */
public class AdLogoUtil {

    /**
     * Adds the logo text and source, each as a TextView when not empty. The logo image is not
     * downloaded. Returns whether anything was added.
     */
    public static boolean setupLogo(Context context, String logoUrl, String logoText, String logoSource, LinearLayout layout) {
        boolean added = false;
        for (String text : new String[]{logoText, logoSource}) {
            if (!TextUtils.isEmpty(text)) {
                TextView textView = new TextView(context);
                textView.setText(text);
                layout.addView(textView);
                added = true;
            }
        }
        return added;
    }
}
