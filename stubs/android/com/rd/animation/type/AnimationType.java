// Stand-in for PageIndicatorView (com.rd), written for local runs under Robolectric: the
// indicator's animation kinds; the stand-in draws its dots without animating.
package com.rd.animation.type;

public enum AnimationType {
    NONE, DROP
}
