/*
 * Uploads a picked image for the avatar editor and hands the result back to the hosting activity.
 * The size read through the content resolver decides whether the upload goes straight from the uri
 * or from a file compressed on the background context and sent on the IO context. Errors and
 * replies without any image address are only shown as messages; otherwise the result is set on the
 * activity and the shared image view model is notified.
 */
package app.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModelProviders
import app.core.scopes.ScopeDefaults
import app.net.uploadMedia
import app.net.uploadMediaFile
import app.net.FileNameResolver
import app.net.FileRequestBodyFactory
import app.map.repo.ResultStatus
import app.viewmodel.ViewModelFactory
import com.melrenex.family.UploadImageActivity
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal suspend fun AvatarEditFragment.uploadProfileImage(uri: Uri, context: Context) {
    ok.isEnabled = false
    showProgress(true)

    val size = try {
        // A null descriptor or any exception gives -1, which matches neither range below, so the
        // image goes through compression.
        context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: -1L
    } catch (e: Exception) {
        -1L
    }

    Log.d("Luban", "use uri path=$uri, $size")

    // Images up to 5 MB and from 20 MB on are uploaded from the uri; the rest goes through a cached file first
    val resp = when {
        size in 1L..5242880L -> {
            Log.d("Luban", "upload uri=$uri")
            uploadMedia(context, context, uri)
        }

        // For example, a 30 MB image is 31457280 bytes, so it skips compression and is uploaded
        // from the uri.
        size >= 20971520L -> {
            Log.d("Luban", "upload uri=$uri")
            uploadMedia(context, context, uri)
        }

        else -> {
            // compressToFile runs on the IO context and may return null.
            val file = withContext(ScopeDefaults.backgroundContext) {
                compressToFile(uri, context)
            }
            // Stops without uploading if the coroutine was cancelled during compression.
            if (!coroutineContext.isActive) {
                return
            }
            // A missing or non-regular cached file falls back to the plain uri upload.
            if (file == null || !file.exists() || !file.isFile) {
                Log.d("Luban", "upload uri=$uri")
                uploadMedia(context, context, uri)
            } else {
                Log.d("Luban", "upload cache path=${file.absolutePath}, ${file.length()}")
                withContext(ScopeDefaults.ioContext) {
                    uploadMediaFile(
                        context,
                        { file }, { null }
                    )
                }
            }
        }
    }

    if (resp.status == ResultStatus.ERROR) {
        showMessage(resp.message)
        return
    }

    val info = resp.data
    // Null data, or data with neither address, counts as invalid.
    if (info?.picurl == null && info?.thumbnailurl == null) {
        showMessage("invalid image path data")
    } else {
        showMessage(resp.message)
        activity?.let {
            val intent = Intent()
            intent.putExtra("image_resp", resp.data)
            it.setResult(Activity.RESULT_OK, intent)
        }

        var model: UploadImageActivity.ImageViewModel? = null
        activity?.let {
            model = ViewModelProviders.of(
                it,
                ViewModelFactory<UploadImageActivity.ImageViewModel>(it, null)
            ).get(UploadImageActivity.ImageViewModel::class.java)
        }

        // Setting the activity-scoped model's result tells its observers that the upload finished.
        model?.result?.value = Unit
    }
}
