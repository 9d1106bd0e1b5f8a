/*
 * Replaces the SeekBar's progress drawable with two layers: a pill track, and a pill fill wrapped
 * in a ClipDrawable. The ProgressBar clips that fill from the start edge in proportion to
 * progress, and no thumb is drawn.
 */
package com.mitalor.okux.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Slider with a thick pill-shaped track whose filled part shows the value; otherwise a plain
 * SeekBar (progress, max and change listener as usual).
 */
public class PillSlider extends AppCompatSeekBar {

    public PillSlider(Context context) {
        this(context, null);
    }

    public PillSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        GradientDrawable track = pill(Color.parseColor("#FFEBEBEB"), d);
        Drawable fill = new ClipDrawable(pill(Color.parseColor("#FF12AFD3"), d), Gravity.START, ClipDrawable.HORIZONTAL);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{track, fill});
        // The SeekBar finds its layers by these ids, so the track and the clipped fill must carry
        // them.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        setProgressDrawable(layers);
        setThumb(null);
        setSplitTrack(false);
        // The 14dp corner radius is half of this 28dp height, so at this height both ends are full
        // semicircles.
        setMinimumHeight((int) (28 * d));
    }

    private static GradientDrawable pill(int color, float density) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(color);
        g.setCornerRadius(14 * density);
        return g;
    }
}
