/*
 * Single-argument Kotlin lambda, shared through INSTANCE, that writes "add" under the key "origin"
 * into the Bundle it receives and returns Unit.
 */
package app.map;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OriginBundleSetter extends Lambda implements Function1 {
    public static final OriginBundleSetter INSTANCE = new OriginBundleSetter();

    public OriginBundleSetter() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // Input that is not a Bundle fails this cast. A null Bundle reaches the parameter check
        // below, which throws.
        Bundle bundle = (Bundle) o;
        if (bundle != null) {
            bundle.putString("origin", "add");
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }
}
