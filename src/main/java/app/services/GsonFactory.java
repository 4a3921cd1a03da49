/*
 * Kotlin zero-argument function object whose invoke builds a new Gson from
 * CoroutineUtils.createGsonBuilder() on every call; AppServices wraps the single INSTANCE in a
 * lazy holder.
 */
package app.services;

import app.net.CoroutineUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GsonFactory extends Lambda implements Function0 {
    public static final GsonFactory INSTANCE = new GsonFactory();

    @Override
    public Object invoke() {
        return CoroutineUtils.createGsonBuilder().create();
    }

    public GsonFactory() {
        super(0);
    }
}
