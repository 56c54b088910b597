/*
 * Re-exports the splash layout id and its three view ids from the generated R class in nested
 * holder classes.
 */
package com.fx.res;

import com.vivo.mobad.R;

/**
 * The resource ids of the splash screen.
 */
public class AdResourceIds {

    public static class AdLayoutIds {
        public static final int oppo_activity_splash = R.layout.oppo_activity_splash;
    }

    public static class AdViewIds {
        public static final int img_icon = R.id.img_icon;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_desc = R.id.tv_desc;
    }
}
