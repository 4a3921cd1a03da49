package support.coroutines.lifecycle.ext

import android.app.Activity
import app.core.common.util.getLaunchTimer
import kotlinx.coroutines.delay

/**
 * 闪屏至少展示的时间（毫秒），从启动计时开始算
 */
const val MINIMUM_LAUNCH_TIME = 1000L

/**
 * 等到启动计时满 [MINIMUM_LAUNCH_TIME] 再执行 [block]
 */
suspend fun launchWithMinimumTime(activity: Activity, block: suspend () -> Unit) {
    // With 350 ms elapsed this waits 650 ms. At 1000 ms or more, block runs at once.
    val remaining = MINIMUM_LAUNCH_TIME - getLaunchTimer().elapsed()
    if (remaining > 0) {
        // This is cancellable: if the coroutine is cancelled during the wait, block never runs.
        delay(remaining)
    }
    block()
}
