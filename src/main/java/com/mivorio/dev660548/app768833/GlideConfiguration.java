package com.mivorio.dev660548.app768833;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration
    implements com.bumptech.glide.d.a
{
	@Override
    public final void a(GlideBuilder glidebuilder)
    {
		 // Stores PREFER_ARGB_8888, trading memory for full-colour bitmaps.
		 glidebuilder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
