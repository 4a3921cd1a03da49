package com.zhihu.matisse.listener;

/**
 * Callback taking the new checked state of a toggle.
 */
public interface OnCheckedListener {
    /**
     * Only the new state arrives, so a listener that needs the old one must keep it itself.
     */
    void onCheck(boolean isChecked);
}
