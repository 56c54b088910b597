package com.vivo.mobilead.util;

import android.content.Context;

/**
 * Converts sizes by the screen's density.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
