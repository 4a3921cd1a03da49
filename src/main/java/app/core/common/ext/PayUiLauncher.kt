package app.core.common.ext

import app.map.PayApiCoroutine
import app.ui.ProgressActivity

/**
 * 会员引导页的“立即解锁”：读取商品并打开解锁页（与“我的”页的解锁入口相同），之后引导页关闭
 */
suspend fun prepareFinish(activity: ProgressActivity) {
    // Suspends until the unlock flow's invokeSuspend returns.
    PayApiCoroutine(activity, activity).invokeSuspend()
}
