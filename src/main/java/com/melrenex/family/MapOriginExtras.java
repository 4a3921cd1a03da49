/*
 * Bundle filler for analytics when an invite event arrives: invoke casts its argument to a Bundle,
 * puts origin set to map, and returns Unit.
 */
package com.melrenex.family;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MapOriginExtras extends Lambda implements Function1 {
    public static final MapOriginExtras INSTANCE = new MapOriginExtras();

    public MapOriginExtras() {
        super(1);
    }

    @Override
    public Object invoke(Object receiver) {
        Bundle bundle = (Bundle) receiver;
        bundle.putString("origin", "map");
        return Unit.INSTANCE;
    }
}
