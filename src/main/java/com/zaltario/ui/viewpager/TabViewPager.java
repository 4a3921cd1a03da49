package com.zaltario.ui.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager for bottom tabs: pages change only through setCurrentItem (the bottom navigation), never
 * by swiping, since nothing moves the navigation selection along with a swipe.
 */
public class TabViewPager extends ViewPager {

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This never intercepts, so children still receive every touch.
        return false;
    }

    /**
     * Returning false means the pager never handles a touch, so drags never change the page and
     * there is no click for performClick to report.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
