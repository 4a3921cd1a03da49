package com.app.ui;

import com.melrenex.family.R;

/**
 * The layouts of the com.zaltario.ui screens (R.layout).
 */
public final class LayoutIds {
    public static final int custom_dialog_progress = R.layout.custom_dialog_progress;
    public static final int activity_toolbar = R.layout.activity_toolbar;
    public static final int activity_toolbar_float = R.layout.activity_toolbar_float;

    private LayoutIds() {
    }
}
