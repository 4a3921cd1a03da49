// Stand-in for PageIndicatorView (com.rd), written for local runs under Robolectric: draws a row
// (or column) of dots, the selected one in its own colour, without the library's animations.
// Layout attributes piv_count, piv_select, piv_radius, piv_padding, piv_strokeWidth,
// piv_selectedColor, piv_unselectedColor and piv_orientation are read when the app declares them.
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rd.draw.data.Indicator;
import com.rd.draw.data.Orientation;

public class PageIndicatorView extends View {
    private final Indicator indicator = new Indicator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        indicator.setCount(read(attrs, "piv_count", 0, 3));
        indicator.setSelectedPosition(read(attrs, "piv_select", 0, 0));
        indicator.setRadius(read(attrs, "piv_radius", 1, Math.round(4 * dp)));
        indicator.setPadding(read(attrs, "piv_padding", 1, Math.round(8 * dp)));
        indicator.setStroke(read(attrs, "piv_strokeWidth", 1, 0));
        indicator.setSelectedColor(read(attrs, "piv_selectedColor", 2, 0xFF666666));
        indicator.setUnselectedColor(read(attrs, "piv_unselectedColor", 2, 0xFFCCCCCC));
        indicator.setOrientation(Orientation.values()[read(attrs, "piv_orientation", 0, 0) == 1 ? 1 : 0]);
    }

    /** Reads one attribute of the app's package: kind 0 int, 1 dimension, 2 colour. */
    private int read(AttributeSet attrs, String name, int kind, int def) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        if (attrs == null || id == 0) {
            return def;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[] {id});
        try {
            return kind == 0 ? a.getInt(0, def) : kind == 1 ? a.getDimensionPixelSize(0, def) : a.getColor(0, def);
        } finally {
            a.recycle();
        }
    }

    public int getCount() {
        return indicator.getCount();
    }

    public void setCount(int count) {
        indicator.setCount(Math.max(0, count));
        indicator.setSelectedPosition(Math.max(0, Math.min(indicator.getSelectedPosition(), count - 1)));
        requestLayout();
        invalidate();
    }

    public void setSelected(int position) {
        indicator.setSelectedPosition(Math.max(0, Math.min(position, indicator.getCount() - 1)));
        invalidate();
    }

    /** Distance between the centres of two neighbouring dots. */
    private int step() {
        return 2 * indicator.getRadius() + indicator.getStroke() + indicator.getPadding();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        indicator.setPaddingLeft(getPaddingLeft());
        indicator.setPaddingTop(getPaddingTop());
        int count = indicator.getCount();
        int along = count == 0 ? 0 : count * step() - indicator.getPadding();
        int across = 2 * indicator.getRadius() + indicator.getStroke();
        boolean horizontal = indicator.getOrientation() == Orientation.HORIZONTAL;
        int w = (horizontal ? along : across) + getPaddingLeft() + getPaddingRight();
        int h = (horizontal ? across : along) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float first = indicator.getRadius() + indicator.getStroke() / 2f;
        boolean horizontal = indicator.getOrientation() == Orientation.HORIZONTAL;
        for (int i = 0; i < indicator.getCount(); i++) {
            float along = first + i * step();
            paint.setColor(i == indicator.getSelectedPosition() ? indicator.getSelectedColor() : indicator.getUnselectedColor());
            canvas.drawCircle(getPaddingLeft() + (horizontal ? along : first),
                    getPaddingTop() + (horizontal ? first : along), indicator.getRadius(), paint);
        }
    }
}
