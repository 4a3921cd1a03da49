/*
 * Shared no-argument function that builds a new AppExecutors each time it is invoked.
 * BaseApplication hands it to CoroutineUtils.lazy for its appExecutors value.
 */
package app.ui;

import app.map.repo.AppExecutors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppExecutorsFactory extends Lambda implements Function0 {

    public static final AppExecutorsFactory instance = new AppExecutorsFactory();

    @Override
    public final Object invoke() {
        return (new AppExecutors());
    }

    public AppExecutorsFactory() {
        super(0);
    }
}
