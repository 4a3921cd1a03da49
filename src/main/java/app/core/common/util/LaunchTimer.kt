package app.core.common.util

import android.os.SystemClock

/**
 * 启动计时：记下闪屏开始的时刻，闪屏据此保证最短的展示时间
 */
class LaunchTimer {
    /**
     * elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
     */
    var startTime: Long = SystemClock.elapsedRealtime()
        private set

    fun start() {
        startTime = SystemClock.elapsedRealtime()
    }

    /**
     * 从 [start] 起经过的毫秒数
     */
    fun elapsed(): Long = SystemClock.elapsedRealtime() - startTime
}

/**
 * One timer per process, and getLaunchTimer always returns it.
 */
private val launchTimer = LaunchTimer()

fun getLaunchTimer(): LaunchTimer = launchTimer
