/*
 * Dispatches lifecycle events to NetStateRegistry: ON_CREATE goes to registry, ON_START to
 * checkState and ON_DESTROY to unRegistry. The ON_ANY pass and every other event are dropped. With
 * a MethodCallsLogger present, approveCall lets each handler run only once per dispatch, even if
 * the observer is reached more than once.
 */
package com.zaltario.sys.net;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NetStateRegistry_LifecycleAdapter implements GeneratedAdapter {

    public final NetStateRegistry registry;

    public NetStateRegistry_LifecycleAdapter(NetStateRegistry registry) {
        this.registry = registry;
    }
    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event e, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (e == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("registry", 1)) {
                registry.registry();
            }
        } else if (e == (Lifecycle.Event.ON_START)) {
            if (!hasLogger || logger.approveCall("checkState", 1)) {
                registry.checkState();
            }
        } else {
            // Among the remaining events, only ON_DESTROY has a handler.
            if (e == Lifecycle.Event.ON_DESTROY) {
                if (!hasLogger || logger.approveCall("unRegistry", 1)) {
                    registry.unRegistry();
                }
            }
        }
    }
}
