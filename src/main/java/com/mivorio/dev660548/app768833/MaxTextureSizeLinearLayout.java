/*
 * The constructors turn drawing on so onDraw runs. On a hardware-accelerated canvas from
 * ICE_CREAM_SANDWICH on it copies the limits into BitmapSampler's static fields. Software canvases
 * leave them unchanged.
 */
package com.mivorio.dev660548.app768833;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Records the canvas's maximum bitmap size into BitmapSampler's caps on the first draw, then stops
 * drawing itself.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout
{

    @Override
	public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()){
            BitmapSampler.maxWidth = canvas.getMaximumBitmapWidth();
            BitmapSampler.maxHeight = canvas.getMaximumBitmapHeight();
        }    
        // Later draw passes skip onDraw, so the probe runs once per view, while child views are
        // still drawn.
        setWillNotDraw(true);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attributeset, int defStyleAttr)
    {
        super(context, attributeset, defStyleAttr);
        setWillNotDraw(false);
    }
}
