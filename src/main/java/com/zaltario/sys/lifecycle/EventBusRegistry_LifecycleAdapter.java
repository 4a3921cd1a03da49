/*
 * Routes lifecycle events to EventBusRegistry without reflection: ON_CREATE calls register,
 * ON_DESTROY calls unregister, and all other events are ignored. When a MethodCallsLogger is
 * supplied, approveCall gates each call so that a handler reached twice during one dispatch runs
 * once.
 */
package com.zaltario.sys.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class EventBusRegistry_LifecycleAdapter implements GeneratedAdapter {

    public final EventBusRegistry registry;

    public EventBusRegistry_LifecycleAdapter(EventBusRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // The ON_ANY pass is skipped because EventBusRegistry has no handler for ON_ANY.
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("register", 1)) {
                registry.register();
            }
        } else if (event == (Lifecycle.Event.ON_DESTROY)) {
            if (!hasLogger || logger.approveCall("unregister", 1)) {
                registry.unregister();
            }
        }
    }
}
