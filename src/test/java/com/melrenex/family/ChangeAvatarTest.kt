package com.melrenex.family

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import app.account.AccountManager
import app.map.AvatarEditFragment
import app.map.ProfileFragment
import app.network.api.loginWithSession
import com.zhihu.matisse.internal.entity.SelectionSpec
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** J14: a new avatar picked, uploaded and set from the profile page. */
@RunWith(RobolectricTestRunner::class)
class ChangeAvatarTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.get()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** A small real PNG in the app's cache, as the picker would hand it over. */
    private fun pickedImage(): Uri {
        val file = File(app.cacheDir, "picked.png")
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, if (x < 32) 0x1E88E5 else 0xFFC107)
        ImageIO.write(image, "png", file)
        return Uri.fromFile(file)
    }

    @Test
    fun aPickedImageIsUploadedAndBecomesTheAvatar() {
        SignIn.asUser(app, "13900001401")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val profile = Pages.open(ProfileFragment::class.java)
        profile.findViewById<View>(R.id.avatarLine).performClick()
        val uploadIntent = shadowOf(profile).peekNextStartedActivityForResult().intent
        val upload = Pages.start(uploadIntent, UploadImageActivity::class.java)
        val avatar = Pages.fragmentOf<AvatarEditFragment>(upload)
        assertFalse(avatar.ok.isEnabled)

        // the picker opens for one JPEG or PNG
        upload.findViewById<View>(R.id.takePhoto).performClick()
        val pick = shadowOf(upload).nextStartedActivityForResult
        assertEquals(MatisseActivity::class.java.name, pick.intent.component!!.className)
        assertEquals(1, SelectionSpec.getInstance().maxSelectable)
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("extra_result_selection", arrayListOf(pickedImage())))
        assertEquals(View.VISIBLE, upload.findViewById<View>(R.id.portrait).visibility)
        assertTrue(avatar.ok.isEnabled)

        // the upload ends the screen with the server's image addresses
        avatar.ok.performClick()
        SignIn.waitFor("the upload") { upload.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(upload).resultCode)
        val picurl = shadowOf(upload).resultIntent.getParcelableExtra<com.zaltario.repo.model.MediaUploadResult>("image_resp")!!.picurl!!
        assertTrue(picurl.startsWith(TestServer.get().baseUrl() + "image/"))

        // the profile sets it (110), keeps it and shows it
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent,
            Activity.RESULT_OK, shadowOf(upload).resultIntent)
        val user = AccountManager.getUserManager(app)
        SignIn.waitFor("the new avatar address") { user.state.userInfo.url == picurl }
        val server = SignIn.io { AccountManager.awaitResource { AccountManager.accountApi(app).loginWithSession(Unit) } }
        assertEquals(picurl, server.data!!.url)
        val icon = profile.findViewById<ImageView>(R.id.iconView)
        SignIn.waitFor("the picked image on the profile page") {
            (icon.drawable as? BitmapDrawable)?.bitmap?.getPixel(1, 1) == 0xFF1E88E5.toInt()
        }
    }
}
