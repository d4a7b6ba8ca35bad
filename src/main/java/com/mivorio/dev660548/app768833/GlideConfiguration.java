/*
 * Glide module that only sets the preferred decode format to full 32-bit ARGB_8888, spending more
 * memory per bitmap for color quality, and registers no extra components.
 */
package com.mivorio.dev660548.app768833;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration
    implements com.bumptech.glide.module.GlideModule
{
	@Override
    public final void applyOptions(Context context, GlideBuilder glidebuilder)
    {
		 glidebuilder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

	@Override
    public final void registerComponents(Context context, Glide glide)
    {
    }
}
