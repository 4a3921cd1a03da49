/*
 * Lets the user pick a new profile image and submit it. onActivityCreated binds the views, paints
 * a blurred, scaled-down bitmap as the screen background and attaches AvatarClickListener
 * instances whose integer kind selects back navigation, the storage permission check or the
 * upload. A successful pick arrives in onActivityResult, which shows the image, stores its Uri in
 * selectedUri and enables OK. The upload reads that same field, and showMessage derives the button
 * state from it again.
 */
package app.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.net.applyStatusBarMargin
import app.net.setLightStatusBar
import app.net.showToastOnMain
import app.ui.BaseFragment
import app.core.scopes.ScopeDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import com.bumptech.glide.Glide
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener

class AvatarEditFragment : BaseFragment() {
    /**
     * One listener class serves three views: kind 0 goes back, 1 starts the storage permission
     * check, 2 uploads. It holds the fragment, so selectedUri is read at click time, not when the
     * listener is created.
     */
    private class AvatarClickListener(private val kind: Int, private val target: AvatarEditFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            when (kind) {
                0 -> target.activity?.onBackPressed()

                1 -> target.checkStoragePermission()

                2 -> {
                    // The upload starts only with a picked Uri, an application context and a live
                    // view; if any is missing, the click does nothing.
                    val selectedUri = target.selectedUri
                    if (selectedUri != null) {
                        val appContext = target.context?.applicationContext
                        if (appContext != null) {
                            if (target.view != null) {
                                // launchWhenStarted pauses the upload while the fragment is below
                                // STARTED and cancels it once the lifecycle is destroyed.
                                target.lifecycleScope.launchWhenStarted {
                                    target.uploadProfileImage(selectedUri, appContext)
                                }
                            }
                        }
                    }
                }

                else -> throw NullPointerException()
            }
        }
    }

    private var toolbar: Toolbar? = null
    private var backgroundView: ImageView? = null
    lateinit var ok: Button
    private lateinit var takePhoto: ImageView
    private lateinit var portrait: ImageView
    /**
     * Null until onActivityResult accepts a pick; it decides whether OK may be enabled.
     */
    private var selectedUri: Uri? = null

    /**
     * OK is re-enabled only if an image was picked, and the progress indicator is hidden; a null s
     * resets the UI without a toast.
     */
    fun showMessage(s: String?) {
        ok.isEnabled = selectedUri != null
        hideProgress()
        if (s != null) {
            activity!!.showToastOnMain(s)
        }
    }

    /**
     * Requests read and write external storage through Dexter on the calling thread. Any denial
     * shows a snackbar with a button that opens the settings, and the same result is also passed
     * to MatisseLaunchListener.
     */
    private fun checkStoragePermission() {
        val activity = activity!!
        Dexter.withActivity(activity)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .withListener(
                CompositeMultiplePermissionsListener(
                    SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(activity.findViewById(android.R.id.content), 2131755111)
                        .withOpenSettingsButton("设置")
                        .build(),
                    MatisseLaunchListener(this)
                )
            )
            .onSameThread()
            .check()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(2131427396, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity!!.setLightStatusBar(false)
        val toolbar = view!!.findViewById<Toolbar>(2131231069)
        this.toolbar = toolbar
        activity!!.applyStatusBarMargin(toolbar)
        toolbar.setNavigationIcon(2131165354)
        toolbar.setNavigationOnClickListener(AvatarClickListener(0, this))
        val backgroundView = view!!.findViewById<ImageView>(2131230800)
        this.backgroundView = backgroundView
        val drawable = ContextCompat.getDrawable(activity!!, 2131558452)!!
        val hostActivity = activity!!
        // A BitmapDrawable's own bitmap is used directly. Any other drawable is drawn into a new
        // ARGB_8888 bitmap of its intrinsic size, or into a 1x1 bitmap when either size is not
        // positive, as with drawables that report -1.
        val bitmap = if (drawable is BitmapDrawable && drawable.bitmap != null) {
            drawable.bitmap
        } else {
            if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(
                    drawable.intrinsicWidth, drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            }.apply {
                val canvas = Canvas(this)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
        }!!
        // Blurred, slightly scaled-down copy of the splash image as the background
        val scaledBmp =
            Bitmap.createScaledBitmap(bitmap, bitmap.width.let { Math.round(it * 0.8f) }, bitmap.height.let { Math.round(it * 0.8f) }, false)
        // blurred is the target the blur writes into; with the 0.8 scale a 1080x1920 source becomes
        // 864x1536.
        val blurred = Bitmap.createBitmap(scaledBmp)
        // The blur reads scaledBmp through allocation1 and writes through allocation2. Both use
        // the 4-channel 8-bit element the intrinsic works on.
        val renderScript = RenderScript.create(hostActivity)
        val script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        val allocation1 = Allocation.createFromBitmap(renderScript, scaledBmp)
        val allocation2 = Allocation.createFromBitmap(renderScript, blurred)
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25, so 20.5 gives a strong blur.
        script.setRadius(20.5f)
        script.setInput(allocation1)
        script.forEach(allocation2)
        allocation2.copyTo(blurred)
        // The RenderScript objects are released only after copyTo has written the result into blurred,
        // which stays usable afterwards.
        renderScript.destroy()
        script.destroy()
        allocation1.destroy()
        allocation2.destroy()
        backgroundView.setImageDrawable(BitmapDrawable(hostActivity.resources, blurred))
        ok = view!!.findViewById<Button>(2131230938)
        // OK stays disabled until onActivityResult stores a picked image.
        ok.isEnabled = false
        portrait = view!!.findViewById<ImageView>(2131230956)
        takePhoto = view!!.findViewById<ImageView>(2131231045)
        takePhoto.setOnClickListener(AvatarClickListener(1, this))
        ok.setOnClickListener(AvatarClickListener(2, this))
    }

    /**
     * Only request code 1025 is handled, and only the first Uri of the extra_result_selection list
     * is used. A cancelled result, a null Intent or an empty list leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1025) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val result = data.getParcelableArrayListExtra<Uri>("extra_result_selection")!!
                if (result.isNotEmpty()) {
                    Glide.with(this).load(result[0]).into(
                        portrait
                    )
                    portrait.visibility = View.VISIBLE
                    // Tapping the portrait runs the permission check again so the image can be
                    // replaced. INVISIBLE hides takePhoto but keeps its layout space.
                    portrait.setOnClickListener { checkStoragePermission() }
                    takePhoto.visibility = View.INVISIBLE
                    selectedUri = result[0]!!
                    ok.isEnabled = true
                }
            }
        }
    }

    /**
     * Compresses the picked image with Luban on the IO context; null when that fails.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun compressToFile(uri: Uri, context: Context): File? =
        withContext(ScopeDefaults.ioContext, ImageCompressCoroutine(this, uri, context, null) as suspend CoroutineScope.() -> File?)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

// Activity-receiver forms of showToastOnMain and applyStatusBarMargin
private fun Activity.showToastOnMain(msg: String) = showToastOnMain(this, msg)

private fun Activity.applyStatusBarMargin(view: View) = applyStatusBarMargin(this, view)
