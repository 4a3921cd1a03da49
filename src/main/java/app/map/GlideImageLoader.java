package app.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Glide-based loader for the Matisse picker; Matisse calls these for thumbnails and full images.
 */
public class GlideImageLoader implements b.n.a.j.a {
    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Loads the image at a fixed size with high priority and a fit transform.
        b.f.a.d.d(context).o().h(uri).a(new b.f.a.t.e_2().r(resizeX, resizeY).u(b.f.a.g_2.HIGH).k()).g(imageView);
    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        b.f.a.d.d(context).q(uri).a(new b.f.a.t.e_2().r(resizeX, resizeY).u(b.f.a.g_2.HIGH).k()).g(imageView);
    }

    @Override
    public void c(Context context, int size, Drawable drawable, ImageView imageView, Uri uri) {
        // Square thumbnails cropped to size, showing the placeholder drawable while loading.
        b.f.a.d.d(context).m().h(uri).a(new b.f.a.t.e_2().r(size, size).t(drawable).c()).g(imageView);
    }

    @Override
    public void d(Context context, int size, Drawable drawable, ImageView imageView, Uri uri) {
        b.f.a.d.d(context).m().h(uri).a(new b.f.a.t.e_2().r(size, size).t(drawable).c()).g(imageView);
    }
}
