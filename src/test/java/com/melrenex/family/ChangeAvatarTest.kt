package com.melrenex.family

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import app.account.AccountManager
import app.map.AvatarEditFragment
import app.map.MeFragment
import app.map.ProfileFragment
import app.network.api.loginWithSession
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zhihu.matisse.internal.entity.SelectionSpec
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import java.util.Random
import javax.imageio.ImageIO

/** The device's media store, as far as the picker and the upload read it: images with their _id and _data (file path). */
class MediaStoreProvider : ContentProvider() {
    /**
     * Ids are 1-based positions in this list: id n is files[n - 1].
     */
    private val files = mutableListOf<File>()

    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Only records the path. The file itself is written later through openFile, and the
        // returned uri ends in the new id.
        files.add(File(context!!.cacheDir, "DCIM-${files.size + 1}.png"))
        return Uri.withAppendedPath(uri, files.size.toString())
    }
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA))
        // The collection uri has no numeric last segment, so it lists every file. An item uri
        // lists only its own row.
        val id = uri.lastPathSegment?.toIntOrNull()
        files.forEachIndexed { i, file -> if (id == null || id == i + 1) cursor.addRow(arrayOf<Any>(i + 1L, file.path)) }
        return cursor
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[uri.lastPathSegment!!.toInt() - 1], ParcelFileDescriptor.parseMode(mode))
    override fun getType(uri: Uri) = "image/png"
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}

/** A new avatar picked, uploaded and set from the profile page. */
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

    /** A photo-sized PNG (over 5 MB, so the app compresses it) saved to the media store: its left half blue. */
    private fun savePhoto() {
        // Registered under the media store's authority so the picker's queries and the app's reads
        // reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())!!
        val image = BufferedImage(2000, 2000, BufferedImage.TYPE_INT_RGB)
        // A fixed seed keeps the file's size the same on every run. Half of 2000 × 2000 pixels at
        // 3 bytes is 6,000,000 bytes of noise PNG can't shrink, which is above the 5,242,880 bytes
        // of 5 MB.
        val noise = Random(1)
        for (x in 0 until 2000) for (y in 0 until 2000) image.setRGB(x, y, if (x < 1000) 0x1E88E5 else noise.nextInt())
        app.contentResolver.openOutputStream(uri)!!.use { ImageIO.write(image, "png", it) }
    }

    /** The photo's blue (#1E88E5, give or take the JPEG's loss) in its top-left corner. */
    private fun ImageView.showsThePhoto() = (drawable as? BitmapDrawable)?.bitmap?.getPixel(1, 1)?.let {
        // Pixel (1, 1) lies in the blue half, and each channel may drift by less than 16.
        Math.abs(Color.red(it) - 0x1E) < 16 && Math.abs(Color.green(it) - 0x88) < 16 && Math.abs(Color.blue(it) - 0xE5) < 16
    } == true

    @Test
    fun aPickedPhotoIsCompressedUploadedAndBecomesTheAvatar() {
        savePhoto()
        SignIn.asUser(app, "13900001401")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val profile = Pages.open(ProfileFragment::class.java)
        profile.findViewById<View>(R.id.avatarLine).performClick()
        // Peeked, not taken, so the request is still queued when its result is handed back below.
        val uploadIntent = shadowOf(profile).peekNextStartedActivityForResult().intent
        val upload = Pages.start(uploadIntent, UploadImageActivity::class.java)
        val avatar = Pages.fragmentOf<AvatarEditFragment>(upload)
        assertFalse(avatar.ok.isEnabled)

        // the picker opens for one JPEG or PNG and lists the media store's photo
        upload.findViewById<View>(R.id.takePhoto).performClick()
        val pick = shadowOf(upload).nextStartedActivityForResult
        assertEquals(1, SelectionSpec.getInstance().maxSelectable)
        val picker = Pages.start(pick.intent, MatisseActivity::class.java)
        // Reaches the picker's grid by its position in the layout, so a change to that layout
        // breaks this lookup.
        val grid = (picker.findViewById<View>(android.R.id.content) as android.view.ViewGroup).let { (it.getChildAt(0) as android.view.ViewGroup).getChildAt(1) as AdapterView<*> }
        grid.performItemClick(null, 0, 0)
        // Robolectric doesn't pass results between activities, so the picker's result is handed to
        // the upload screen by hand.
        shadowOf(upload).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(View.VISIBLE, upload.findViewById<View>(R.id.portrait).visibility)
        assertTrue(avatar.ok.isEnabled)

        // the upload ends the screen with the server's image addresses; the server got a compressed JPEG
        avatar.ok.performClick()
        SignIn.waitFor("the upload") { upload.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(upload).resultCode)
        val picurl = shadowOf(upload).resultIntent.getParcelableExtra<com.zaltario.repo.model.MediaUploadResult>("image_resp")!!.picurl!!
        assertTrue(picurl.startsWith(TestServer.get().baseUrl() + "image/"))
        val uploaded = URL(picurl).openConnection()
        assertEquals("image/jpeg", uploaded.contentType)
        // 5 * 1024 * 1024 is 5,242,880 bytes. The saved photo is larger than that, so a smaller
        // upload shows it was compressed.
        assertTrue(uploaded.contentLength < 5 * 1024 * 1024)

        // the profile sets it (110), keeps it and shows it, and so does "me"
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent,
            Activity.RESULT_OK, shadowOf(upload).resultIntent)
        val user = AccountManager.getUserManager(app)
        SignIn.waitFor("the new avatar address") { user.state.userInfo.url == picurl }
        // Reads the account back from the server, to show the address was saved there and not only
        // locally.
        val server = SignIn.io { AccountManager.awaitResource { AccountManager.accountApi(app).loginWithSession(Unit) } }
        assertEquals(picurl, server.data!!.url)
        val icon = profile.findViewById<ImageView>(R.id.iconView)
        SignIn.waitFor("the photo on the profile page") { icon.showsThePhoto() }
        val home = HomeTest.openHome()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_user
        val me = Pages.fragmentOf<MeFragment>(home).requireView().findViewById<ImageView>(R.id.iconView)
        SignIn.waitFor("the photo on the me page") { me.showsThePhoto() }
    }
}
