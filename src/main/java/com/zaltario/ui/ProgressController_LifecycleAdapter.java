/*
 * Dispatches lifecycle events to ProgressController: ON_START goes to doShow and ON_STOP to
 * doDismiss, ignoring the ON_ANY pass and every other event. When a MethodCallsLogger is present,
 * approveCall keeps each handler from running twice for one dispatch.
 */
package com.zaltario.ui;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ProgressController_LifecycleAdapter implements GeneratedAdapter {

    public final ProgressController controller;

    public ProgressController_LifecycleAdapter(ProgressController controller) {
        this.controller = controller;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event e, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (e == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("doShow", 1)) {
                controller.doShow();
            }
        } else if (e == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("doDismiss", 1)) {
                controller.doDismiss();
            }
        }
    }
}
