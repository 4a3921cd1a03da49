/*
 * Subscribes a lifecycle owner itself to the default EventBus on ON_CREATE and unsubscribes it on
 * ON_DESTROY. The owner is held weakly, so the observer does not keep it alive. Any exception from
 * either call is swallowed, for example an owner with no @Subscribe methods.
 */
package com.zaltario.sys.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class EventBusRegistry<T extends LifecycleOwner> implements LifecycleObserver {

    public WeakReference<T> ownerRef;

    public EventBusRegistry(T owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void register() {
        T owner = ownerRef.get();
        if (owner == null) {
            return;
        }
        try {
            // The owner is subscribed, not this observer, so its own @Subscribe methods receive
            // the events.
            EventBus.getDefault().register(owner);
        } catch (Exception e) {

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregister() {
        T owner = ownerRef.get();
        if (owner == null) {
            return;
        }
        try {
            EventBus.getDefault().unregister(owner);
        } catch (Exception e) {

        }
    }
}
