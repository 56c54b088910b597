/*
 * An ImageView that clips its drawing to a rounded rectangle covering its full bounds, with the
 * corner radius fixed at construction. Like the other ad widgets, it takes an
 * AdWidgetClickListener as its plain click listener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An image drawn clipped to rounded corners of the given radius in pixels.
 */
public class RoundImageView extends ImageView {

    private final int radius;

    public RoundImageView(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        setOnClickListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so it follows the current size. The clip must come
        // before super.onDraw, so that on a 100×100 view with radius 16 each corner loses a
        // 16-pixel arc.
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
