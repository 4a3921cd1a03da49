// Stand-in for PageIndicatorView (com.rd), written for local runs under Robolectric: the
// direction in which the dots are laid out.
package com.rd.draw.data;

public enum Orientation {
    HORIZONTAL, VERTICAL
}
