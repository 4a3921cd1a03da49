// Stand-in for PageIndicatorView (com.rd), written for local runs under Robolectric: draws a row
// of dots, the selected one in its own colour, without the library's animations.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rd.draw.data.Indicator;

import static app.net.CoroutineUtils.measureHorizontal;
import static app.net.CoroutineUtils.measureVertical;

public class PageIndicatorView extends View {
    private final Indicator indicator = new Indicator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        indicator.setCount(3);
        indicator.setRadius(Math.round(4 * dp));
        indicator.setPadding(Math.round(8 * dp));
        indicator.setSelectedColor(0xFF666666);
        indicator.setUnselectedColor(0xFFCCCCCC);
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        indicator.setPaddingLeft(getPaddingLeft());
        indicator.setPaddingTop(getPaddingTop());
        int count = indicator.getCount();
        int w = count * 2 * indicator.getRadius() + Math.max(0, count - 1) * indicator.getPadding()
                + getPaddingLeft() + getPaddingRight();
        int h = 2 * indicator.getRadius() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < indicator.getCount(); i++) {
            paint.setColor(i == indicator.getSelectedPosition() ? indicator.getSelectedColor() : indicator.getUnselectedColor());
            canvas.drawCircle(measureHorizontal(indicator, i), measureVertical(indicator, i), indicator.getRadius(), paint);
        }
    }
}
