/*
 * Shows a full-screen share dialog that sends a web page to WeChat as a chat message or a timeline
 * post, or copies a fixed link to the clipboard. onCreate creates and registers the IWXAPI
 * instance that shareWebpage needs, so it must run before any share button is clicked.
 * onCreateView makes the window fill the screen, wires the buttons through
 * ShareDialogClickListener's integer kind and starts the background fade. Each option dismisses
 * the dialog after it acts.
 */
package app.map

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.net.setTransparentStatusBar
import app.net.showToastResource
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

open class ShareDialogFragment : DialogFragment() {
    /**
     * Kinds 0 and 1, on the first two views bound in onCreateView, only dismiss; kinds 2 to 4 map
     * to the three share targets.
     */
    private class ShareDialogClickListener(private val kind: Int, private val target: ShareDialogFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            when (kind) {
                0, 1 -> target.dismiss()

                2 -> target.onShareOption(ShareTarget.WECHAT)

                3 -> target.onShareOption(ShareTarget.FRIEND)
                4 -> target.onShareOption(ShareTarget.LINK)
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Set on the root view so that clicks on it are consumed and do nothing; one shared instance
     * is enough because it holds no state.
     */
    private class NoOpClickListener private constructor(): View.OnClickListener  {
        override fun onClick(view: View) {
        }

        companion object {
            val NO_OP = NoOpClickListener()
        }
    }

    private class BackgroundFadeTask(private val view: View) {
        operator fun invoke() {
            // Fades the background from fully transparent to black at alpha 0xb6, about 71%, over
            // one second; ArgbEvaluator interpolates each channel.
            val alphaAnimator = ValueAnimator.ofObject(ArgbEvaluator(), 0, 0xb6000000.toInt())
            alphaAnimator.duration = 1000
            alphaAnimator.addUpdateListener { view.setBackgroundColor(it.animatedValue as Int) }
            alphaAnimator.start()
        }
    }

    private lateinit var api: IWXAPI

    /**
     * LINK copies the link and shows a toast. All three branches then reach dismiss.
     */
    private fun onShareOption(target: ShareTarget) {
        when (target) {
            ShareTarget.WECHAT -> {
                shareWebpage(true)
            }
            ShareTarget.FRIEND -> {
                shareWebpage(false)
            }
            ShareTarget.LINK -> {
                (activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("text", "http://www.app.example/download/position/"))
                showToastResource(activity!!, 2131755061)
            }
        }
        dismiss()
    }

    /**
     * Wraps a web page object in a WXMediaMessage with a title, a description and a PNG thumbnail.
     * When toSession is true the message goes to a chat (WXSceneSession), otherwise to the
     * timeline. The bitmap is recycled right after compression because only its bytes are kept,
     * and the millisecond timestamp makes each transaction string distinct.
     */
    private fun shareWebpage(toSession: Boolean) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = "http://www.app.example/download/position/"
        val msg = WXMediaMessage(webpage)
        msg.title = getString(2131755136)
        msg.description = getString(2131755135)
        val bitmap = BitmapFactory.decodeResource(resources, 2131558448)
        val bout = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bout)
        bitmap.recycle()
        val bytes: ByteArray = bout.toByteArray()
        try {
            bout.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        msg.thumbData = bytes
        val req = SendMessageToWX.Req()
        req.transaction = "webpage" + System.currentTimeMillis().toString()
        req.message = msg
        req.scene =
            if (!toSession) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 2131820764)
        // shareWebpage depends on api being set here; the Boolean that registerApp returns is
        // printed to standard output.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
        println(api.registerApp("YOUR_WECHAT_APP_ID"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        // Setting MATCH_PARENT width and height makes the dialog cover the screen, which the
        // transparent status bar extends to the top edge.
        val dialog = dialog!!
        val window = dialog.window!!
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp
        window.setTransparentStatusBar()
        val view = inflater.inflate(2131427435, container)
        view.findViewById<Button>(2131230852).setOnClickListener(ShareDialogClickListener(0, this))
        view.findViewById<ViewGroup>(2131231007).setOnClickListener(ShareDialogClickListener(1, this))
        view.findViewById<Button>(2131231006).setOnClickListener(ShareDialogClickListener(2, this))
        view.findViewById<Button>(2131231004).setOnClickListener(ShareDialogClickListener(3, this))
        view.findViewById<Button>(2131231005).setOnClickListener(ShareDialogClickListener(4, this))
        view.setOnClickListener(NoOpClickListener.NO_OP)
        // launchWhenCreated starts the fade only once the lifecycle reaches CREATED.
        lifecycleScope.launchWhenCreated { BackgroundFadeTask(view).invoke() }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
