/*
 * A lifecycle observer that rejects a null source with the Kotlin null-parameter check. On
 * ON_START or ON_STOP it throws that same check's exception, naming "context". Every other event
 * returns with no effect, and a null event fails at the ordinal call.
 */
package com.zaltario.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public class ProcessLifecycle implements LifecycleEventObserver {
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (source == null) {
            Intrinsics.checkNotNullParameter(null, "source");
            throw null;
        }
        // ordinal 1 为 ON_START，4 为 ON_STOP
        int ordinal = event.ordinal();
        if (ordinal == 1) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (ordinal == 4) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }
}
