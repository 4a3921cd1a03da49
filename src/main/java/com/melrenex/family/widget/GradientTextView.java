/*
 * Paints its text with a vertical two-colour gradient, from startColor at the top to endColor at a
 * y offset given lazily by GradientTextHeightProvider. Both colours can come from XML attributes
 * and default to white and black. The shader is rebuilt only in onLayout when the bounds changed,
 * so the colour setters just store values until the next such layout.
 */
package com.melrenex.family.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.net.CoroutineUtils;
import app.ui.gradient.GradientTextHeightProvider;

import com.melrenex.family.R;

import kotlin.Lazy;

public final class GradientTextView extends AppCompatTextView {
    /**
     * -1 is 0xFFFFFFFF as an ARGB int, opaque white; the next default, -16777216, is 0xFF000000,
     * opaque black.
     */
    public int startColor = -1;
    public int endColor = -16777216;

    public final Lazy endYDelegate = CoroutineUtils.lazy(new GradientTextHeightProvider(this));


    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);

        TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        // Indices 0 and 1 are positions in the GradientTextView styleable array; a missing
        // attribute keeps the field default.
        startColor = typedArray.getColor(0, startColor);
        endColor = typedArray.getColor(1, endColor);
        // TypedArray instances are pooled and must be recycled once read.
        typedArray.recycle();
    }

    public final int getEndColor() {
        return endColor;
    }

    public final int getStartColor() {
        return startColor;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass with unchanged bounds keeps the existing shader.
        if (changed) {
            TextPaint paint = getPaint();
            // Equal x values make the gradient purely vertical, and null positions spread the two
            // colours evenly. With endY 40, a pixel at y 20 gets the half-way blend, and CLAMP
            // paints anything below 40 pure endColor.
            paint.setShader(new LinearGradient(0,
                    0,
                    0,
                    getEndY(),
                    new int[]{startColor, endColor},
                    null,
                    Shader.TileMode.CLAMP));
        }
    }

    /**
     * Only stores the colour; it is drawn after the next layout with changed bounds.
     */
    public final void setEndColor(int color) {
        endColor = color;
    }

    public final void setStartColor(int color) {
        startColor = color;
    }

    private final float getEndY() {
        // The lazy value is read as a Number, so any numeric type from the provider converts to
        // float.
        return ((Number) endYDelegate.getValue()).floatValue();
    }
}
