/*
 * Holds shared coroutine dispatchers, read once when the class loads: the IO dispatcher, that same
 * IO dispatcher again under the name backgroundContext, and the main-thread dispatcher.
 */
package app.core.scopes;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class ScopeDefaults {

    public static final ScopeDefaults instance = null;
    public static final CoroutineDispatcher ioContext = Dispatchers.getIO();
    public static final CoroutineDispatcher backgroundContext = ioContext;
    public static final MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
}
