/*
 * Returns the view id ViewIds.container as a no-argument Kotlin function so it can back a lazy
 * value. It holds no state, which is why the one shared INSTANCE is enough.
 */
package com.zaltario.ui;

import app.ui.ViewIds;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContainerIdProvider extends Lambda implements Function0 {
    public static final ContainerIdProvider INSTANCE = new ContainerIdProvider();

    @Override
    public Object invoke() {
        return ViewIds.container;
    }

    public ContainerIdProvider() {
        super(0);
    }
}
