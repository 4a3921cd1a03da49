package com.melrenex.family

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltario.ui.ToolbarActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test support: the pages the app hosts in its toolbar activity, opened and followed as the app does. */
object Pages {

    /** Opens `/common/toolbaractivity` for the fragment class, as the "me" page does. */
    fun open(fragment: Class<out Fragment>): ToolbarActivity {
        val app = RuntimeEnvironment.getApplication()
        // The route is followed through ARouter with the application as context, as the app does,
        // so the start is recorded on the application.
        ARouter.getInstance().build("/common/toolbaractivity").withString("fragmentName", fragment.name).navigation(app)
        return start(nextStarted(app), ToolbarActivity::class.java)
    }

    /** The next activity intent the app started, once the router has posted it. */
    fun nextStarted(from: Any): Intent {
        val app = RuntimeEnvironment.getApplication()
        // The router may post the start, so the main looper runs until the application has one.
        SignIn.waitFor("an activity to start") { shadowOf(app).peekNextStartedActivity() != null }
        // When an activity is given, the intent is taken from that activity's list; otherwise it
        // comes from the application's list.
        return if (from is Activity) shadowOf(from).nextStartedActivity else shadowOf(app).nextStartedActivity
    }

    fun <A : Activity> start(intent: Intent, type: Class<A>): A {
        // Fails early if the intent names a class other than the one expected.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Throws NoSuchElementException when no fragment of type F is attached.
     */
    inline fun <reified F : Fragment> fragmentOf(activity: androidx.fragment.app.FragmentActivity): F =
        activity.supportFragmentManager.fragments.first { it is F } as F
}
