/*
 * Adapts Glide to Matisse's ImageEngine, so the picker fetches, scales and caches its full-size
 * images, GIFs and grid thumbnails through Glide. Full images are fitted inside the requested box
 * at high priority. Thumbnails are square, center-cropped, and show the given drawable until they
 * load.
 */
package app.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {
    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Decoded as an animated GIF; override caps the size at resizeX by resizeY, and fitCenter
        // keeps the whole frame visible.
        Glide.with(context).asGif().load(uri).apply(new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter()).into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).apply(new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter()).into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int size, Drawable drawable, ImageView imageView, Uri uri) {
        Glide.with(context).asBitmap().load(uri).apply(new RequestOptions().override(size, size).placeholder(drawable).centerCrop()).into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int size, Drawable drawable, ImageView imageView, Uri uri) {
        // Same request as loadThumbnail: asBitmap decodes a still image, so GIF thumbnails do not
        // animate in the grid.
        Glide.with(context).asBitmap().load(uri).apply(new RequestOptions().override(size, size).placeholder(drawable).centerCrop()).into(imageView);
    }
}
