package com.zhihu.matisse.listener;

/**
 * Callback with a single no-argument notification.
 */
public interface OnFragmentInteractionListener {
    /**
     * There are no arguments, so the call alone can't tell the listener what was clicked.
     */
    void onClick();
}
