/*
 * White ConstraintLayout that inflates its own child layout into itself and exposes one image
 * through setImageResource. The ImageView is reached through a Lazy built from ImageViewSupplier.
 */
package app.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.net.CoroutineUtils;

import kotlin.Lazy;

public final class GuideItemView extends ConstraintLayout {
    public final Lazy imageViewLazy;

    // Bit 4 of mask selects the default style attribute
    public GuideItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask) {
        // When the mask has the value 4 set, defStyleAttr is forced to 0. Both shorter
        // constructors pass such a mask (4 and 6), so they always end up with 0.
        super(context, attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
        imageViewLazy = CoroutineUtils.lazy(new ImageViewSupplier(this));
        View.inflate(context, 2131427393, this);
        setBackgroundColor(Color.WHITE);
    }

    public GuideItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4);
    }

    public GuideItemView(Context context) {
        this(context, null, 0, 6);
    }

    public final void setImageResource(int resId) {
        getImageView().setImageResource(resId);
    }

    private final ImageView getImageView() {
        // The lazy value is cast to ImageView, so any other type fails here with
        // ClassCastException.
        return (ImageView) imageViewLazy.getValue();
    }
}
