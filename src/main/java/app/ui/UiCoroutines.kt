package app.ui

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在主线程上执行挂起块（更新页面）
 */
suspend fun <T> Activity.withMainDispatcher(block: suspend CoroutineScope.() -> T): T =
    withContext(Dispatchers.Main, block)

/**
 * 把 [block] 排到页面窗口的下一轮（布局完成之后）在主线程执行
 */
fun Activity.schedule(block: () -> Unit) {
    window.decorView.post(block)
}
