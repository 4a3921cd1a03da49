package app.map

import android.content.Context
import app.passport.UserManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

val companion = MapCompanion()

class MapCompanion : MapCallback

/**
 * Never completes: it emits 0 at once, then the next count after each periodMs delay, until the
 * collector is cancelled.
 */
fun loop(periodMs: Long, initialDelayMs: Long): Flow<Long> {
    return flow {
        var count = 0L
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
    val avatarUrl = state.user.avatarUrl
    return TerminalExtra(string, avatarUrl, true)
}
