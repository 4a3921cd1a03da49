/*
 * Function0 that returns the ImageView with id image from the given GuideItemView, looking it up
 * again on every invoke call.
 */
package app.map;

import android.widget.ImageView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImageViewSupplier extends Lambda implements Function0 {
    public final GuideItemView holder;

    public ImageViewSupplier(GuideItemView holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return (ImageView) holder.findViewById(com.karumi.dexter.R.id.image);
    }
}
