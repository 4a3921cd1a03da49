package app.map

import android.content.Context
import app.net.CoroutineUtils

class ServiceInitCoroutine(
    private val owner: ContextLaunchAction,
    private val context: Context
) {
    suspend fun invokeSuspend() {
        // Delegates entirely to the shared unlock flow for this fragment.
        CoroutineUtils.openUnlock(owner.fragment, context)
    }
}
