package com.app.ui;

import com.melrenex.family.R;

/**
 * The animations of the com.zaltario.ui screens (R.anim).
 */
public final class AnimIds {
    public static final int rotate_infinite = R.anim.rotate_infinite;

    private AnimIds() {
    }
}
