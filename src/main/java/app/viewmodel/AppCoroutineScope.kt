package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * 应用级协程作用域：随进程存在，在主线程调度，一个任务失败不影响其他任务
 */
class AppCoroutineScope : CoroutineScope {
    /**
     * SupervisorJob keeps one child's failure from cancelling its siblings. Dispatchers.Main needs
     * the main looper.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
}
