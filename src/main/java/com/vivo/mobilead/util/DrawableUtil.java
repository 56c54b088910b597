package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads drawables from the app's assets and combines them.
 */
public class DrawableUtil {

    /**
     * The drawable in the assets under that name, or null when there is none.
     */
    public static Drawable loadDrawable(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return Drawable.createFromStream(in, name);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Shows pressed while pressed, normal otherwise.
     */
    public static Drawable createSelector(Context context, Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }
}
