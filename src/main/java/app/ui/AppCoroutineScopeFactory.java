package app.ui;

import app.viewmodel.AppCoroutineScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppCoroutineScopeFactory extends Lambda implements Function0 {

    public static final AppCoroutineScopeFactory instance = new AppCoroutineScopeFactory();

    /**
     * Returns a new scope on every call. Callers that need one shared scope must keep the
     * instance.
     */
    @Override
    public final Object invoke() {
        return (new AppCoroutineScope());
    }

    public AppCoroutineScopeFactory() {
        super(0);
    }
}
