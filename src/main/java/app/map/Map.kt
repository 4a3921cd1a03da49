package app.map

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenResumed
import app.core.scopes.ScopeDefaults
import app.passport.UserManager
import com.melrenex.family.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

val companion = MapCompanion()

class MapCompanion : MapCallback

/**
 * Never completes: it emits 0 after initialDelayMs, then the next count after each periodMs delay, until the
 * collector is cancelled.
 */
fun tickerFlow(periodMs: Long, initialDelayMs: Long): Flow<Long> {
    return flow {
        var count = 0L
        delay(initialDelayMs)
        emit(count)
        while (true) {
            count++
            delay(periodMs)
            emit(count)
        }
    }
}

/**
 * The entry for the current user uses the localized "me" nickname.
 */
fun UserManager.toTerminalExtra(context: Context): TerminalExtra {
    val string = context.getString(R.string.friend_me_nickname)
    val avatarUrl = state.userInfo.url
    return TerminalExtra(string, avatarUrl, true)
}

/**
 * Marks the map page's companion object; it has no members of its own.
 */
interface MapCallback

/**
 * Runs block on the io context and returns its result.
 */
suspend fun <T> withBackground(block: suspend CoroutineScope.() -> T): T =
    withContext(ScopeDefaults.ioContext, block)

/**
 * Runs block once the owner is resumed, within its lifecycle.
 */
suspend fun <T> LifecycleOwner.runOnLifecycle(block: suspend CoroutineScope.() -> T): T =
    whenResumed(block)
