/*
 * Glide app-wide setup: applyOptions turns on verbose logging and sets default request options
 * that decode bitmaps and GIF frames as RGB_565 and forbid hardware bitmaps. Every Glide request
 * starts from these defaults unless it overrides them.
 */
package com.zaltario.ui.glide;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.annotation.GlideModule;

@GlideModule
public class GlideLib extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setLogLevel(Log.VERBOSE);
        RequestOptions options = new RequestOptions();
        DecodeFormat format = DecodeFormat.PREFER_RGB_565;
        // checkNotNull throws with this message on null; the enum constant here always passes.
        Preconditions.checkNotNull(format, "Argument must not be null");
        builder.setDefaultRequestOptions(options
                .set(Downsampler.DECODE_FORMAT, format)
                .set(GifOptions.DECODE_FORMAT, format)
                .disallowHardwareConfig());
    }
}
