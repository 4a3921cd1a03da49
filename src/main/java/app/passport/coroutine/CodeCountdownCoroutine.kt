/*
 * Counts down from 60 once per second and writes each remaining value with an "S" suffix into the
 * view's tip text. When zero arrives, it resets the view instead.
 */
package app.passport.coroutine

import com.melrenex.family.passport.MobileCodeEditView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

internal class CodeCountdownCoroutine(private val view: MobileCodeEditView) {
    suspend fun countdown() {
        val seconds = 60
        // Emits the remaining seconds, then waits one second before the next value
        flow {
            (seconds downTo 0).forEach {
                emit(it)
                delay(1000)
            }
        }.collect {
            // Values run from 60 to 0, so zero is never shown as text. It triggers reset about 60
            // seconds after the start.
            if (it > 0) {
                MobileCodeEditView.tipOf(view).text = "${it}S"
            } else {
                view.reset()
            }
        }
    }
}
