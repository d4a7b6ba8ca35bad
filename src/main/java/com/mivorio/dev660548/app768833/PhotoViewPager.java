/*
 * A ViewPager with only the two-argument constructor that layout inflation calls, so it is built
 * from XML.
 */
package com.mivorio.dev660548.app768833;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager, inflated from photo_main.
 */
public class PhotoViewPager extends ViewPager
{
    /**
     * Cleared by Gallery136571_Content each time a page is selected.
     */
    Object e;

    public PhotoViewPager(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }
}
