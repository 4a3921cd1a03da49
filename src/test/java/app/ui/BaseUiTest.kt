package app.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import app.map.repo.ResultStatus
import app.ui.list.ListSourceImpl
import com.alibaba.android.arouter.launcher.ARouter
import com.melrenex.family.PrivacyActivity
import com.melrenex.family.R
import com.melrenex.family.TestServer
import com.zaltario.repo.model.PageParam
import com.zaltario.ui.ToolbarActivity
import com.zaltario.ui.rv.ErrorView
import com.zaltario.ui.rv.ORecycleView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The shared screen pieces as the start screens and the other jobs use them. */
@RunWith(RobolectricTestRunner::class)
class BaseUiTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.get()
        }
    }

    /**
     * Runs every task queued on the paused main looper, including ones posted by dialogs and
     * coroutines.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theProgressDialogStaysUntilEveryShowIsMatchedAndComesBackAfterAStop() {
        val controller = Robolectric.buildActivity(PrivacyActivity::class.java).setup()
        val activity: ProgressActivity = controller.get()

        activity.showProgress(false)
        // Shows are counted: two shows need two hides before the dialog goes away.
        activity.showProgress(false)
        activity.hideProgress()
        assertTrue(activity.progressController.dialog.isShowing)
        activity.hideProgress()
        assertNull(activity.progressController.dialog)

        // one hide too many is forgotten: the next show is shown again
        activity.hideProgress()
        activity.showProgress(true)
        assertTrue(activity.progressController.dialog.isShowing)

        // Stopping drops the dialog while a show is still pending, and starting shows it again.
        controller.pause().stop()
        assertNull(activity.progressController.dialog)
        controller.start()
        assertTrue(activity.progressController.dialog.isShowing)
    }

    @Test
    fun theConfirmDialogAnswersOnceAndCanBeMadeToIgnoreBack() {
        val activity = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        val dialog = ConfirmDialogFragment()
        dialog.arguments = Bundle().apply {
            putString("desc", "Discard?")
            // With cancel_outside false, the back key below must be consumed without closing the
            // dialog.
            putBoolean("cancel_outside", false)
        }
        dialog.resultLiveData.observe(activity) { answers.add(it) }
        dialog.show(activity.supportFragmentManager, null)
        idle()

        val alert = dialog.dialog as AlertDialog
        assertEquals("Discard?", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(alert.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        assertTrue(alert.isShowing)

        // The negative button answers false, and that answer arrives only once.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(listOf(false), answers)
    }

    @Test
    fun aListSourceReplacesOnTheFirstPageAndAppendsAfter() {
        val source = ListSourceImpl(listOf("a", "b"))
        fun load(page: Int): ResultStatus {
            // getCompleted throws unless the async has finished, so idle() must run before it.
            val result = MainScope().async { source.loadPage(PageParam(page, 10)) }
            idle()
            return result.getCompleted().status
        }

        assertEquals(ResultStatus.SUCCESS, load(1))
        // Page 2 appends the same two items again. Afterwards the next page is 3 and no more are
        // expected.
        load(2)
        assertEquals(listOf("a", "b", "a", "b"), source.state.list)
        assertEquals(3, source.state.pageNumber)
        assertFalse(source.state.hasMore)

        // Reloading page 1 replaces the list instead of appending to it.
        load(1)
        assertEquals(listOf("a", "b"), source.state.list)
    }

    @Test
    fun theListsErrorRetryReachesTheListsListener() {
        val activity = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        val list = activity.layoutInflater.inflate(R.layout.fragment_friend, null) as ORecycleView
        var retried = 0
        // The listener is set on the ORecycleView, and the retry click inside its error view
        // reaches it.
        list.listener = ErrorView.RetryListener { retried++ }
        list.findViewById<View>(ViewIds.retry).performClick()
        assertEquals(1, retried)
    }

    /** A hosted page as the toolbar screen's callers name it. */
    class TitledPage : InflatingFragment() {
        override fun getFragmentResId() = R.layout.custom_dialog_progress
        override fun getPageTitle() = "Settings"
    }

    @Test
    fun theToolbarScreenHostsTheNamedPageWithItsTitleAndParameters() {
        val from = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        // Under Robolectric, starting an activity only records the intent. It is read back below
        // and built by hand.
        ARouter.getInstance().build("/common/toolbaractivity")
            .withString("fragmentName", TitledPage::class.java.name)
            .withParcelableArray("parcelableParamList", arrayOf<Parcelable>(Intent("x")))
            .navigation(from)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ToolbarActivity::class.java.name, started.component!!.className)

        val toolbar = Robolectric.buildActivity(ToolbarActivity::class.java, started).setup().get()
        idle()

        val page = toolbar.supportFragmentManager.findFragmentById(ViewIds.container) as TitledPage
        assertTrue(page.view != null)
        // One parcelable is passed in, and the page keeps exactly one.
        assertEquals(1, page.savedParcelables.size)
        assertEquals("Settings", toolbar.findViewById<TextView>(ViewIds.toolbar_title).text.toString())
        // Checks the up-arrow bit in the action bar's display options.
        assertTrue(toolbar.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
    }

    @Test
    fun theToolbarScreenWithoutAPageNameShowsOnlyTheToolbar() {
        val toolbar = Robolectric.buildActivity(ToolbarActivity::class.java).setup().get()
        // Without fragmentName nothing is added to the container, yet the toolbar still shows.
        assertNull(toolbar.supportFragmentManager.findFragmentById(ViewIds.container))
        assertTrue(toolbar.findViewById<View>(ViewIds.toolbar).isShown)
    }
}
