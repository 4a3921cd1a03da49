// Stand-in for PageIndicatorView (com.rd), written for local runs under Robolectric: the sizes,
// colours and state that the stand-in view measures and draws its dots from.
package com.rd.draw.data;

import com.rd.animation.type.AnimationType;

public class Indicator {
    int count;
    int selectedPosition;
    int radius;
    int padding;
    int stroke;
    int paddingLeft;
    int paddingTop;
    int selectedColor;
    int unselectedColor;
    /**
     * Orientation, animation type and stroke have no setter in this stub, so they stay HORIZONTAL,
     * NONE and 0; the library's Indicator can set them.
     */
    Orientation orientation = Orientation.HORIZONTAL;
    AnimationType animationType = AnimationType.NONE;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getSelectedPosition() { return selectedPosition; }
    public void setSelectedPosition(int position) { selectedPosition = position; }
    public int getRadius() { return radius; }
    public void setRadius(int radius) { this.radius = radius; }
    public int getPadding() { return padding; }
    public void setPadding(int padding) { this.padding = padding; }
    public int getStroke() { return stroke; }
    public int getPaddingLeft() { return paddingLeft; }
    public void setPaddingLeft(int paddingLeft) { this.paddingLeft = paddingLeft; }
    public int getPaddingTop() { return paddingTop; }
    public void setPaddingTop(int paddingTop) { this.paddingTop = paddingTop; }
    public int getSelectedColor() { return selectedColor; }
    public void setSelectedColor(int color) { selectedColor = color; }
    public int getUnselectedColor() { return unselectedColor; }
    public void setUnselectedColor(int color) { unselectedColor = color; }
    public Orientation getOrientation() { return orientation; }
    public AnimationType getAnimationType() { return animationType; }
}
