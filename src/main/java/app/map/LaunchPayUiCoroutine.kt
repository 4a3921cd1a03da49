/*
 * Delegates to PayApiCoroutine, using the owning action's fragment as its progress host.
 */
package app.map

import android.content.Context

class LaunchPayUiCoroutine(
    private val owner: LaunchPayUiAction,
    private val context: Context
) {
    suspend fun invokeSuspend() {
        PayApiCoroutine(owner.fragment, context).invokeSuspend()
    }
}
