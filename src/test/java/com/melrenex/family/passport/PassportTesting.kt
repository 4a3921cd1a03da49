package com.melrenex.family.passport

import app.net.passportDao
import com.melrenex.family.FamilyApp
import com.melrenex.family.SignIn
import com.zaltario.repo.model.DUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Shared steps of the passport tests: the app as it starts, the toast an action leads to, the stored user. */
object PassportTesting {

    /**
     * The test application must be FamilyApp, or the cast throws.
     */
    val app: FamilyApp get() = RuntimeEnvironment.getApplication() as FamilyApp

    /** Runs the action and returns the text of the first toast it leads to (other parts of the app toast too, e.g. at start). */
    fun toastAfter(what: String, action: () -> Unit): String {
        // Counts toasts rather than comparing texts, so a toast from before the action, for
        // example from start, is not returned.
        val before = ShadowToast.shownToastCount()
        action()
        SignIn.waitFor(what) { ShadowToast.shownToastCount() > before }
        return ShadowToast.getTextOfLatestToast()
    }

    /** The newest row of CommonDb's user table (read off the main thread, as Room wants). */
    fun latestStoredUser(): DUser? = runBlocking(Dispatchers.IO) { app.passportDao.latestUser }
}
