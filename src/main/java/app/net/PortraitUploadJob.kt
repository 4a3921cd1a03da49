package app.net

import android.content.Context
import app.account.AccountManager
import app.network.api.uploadImage
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.util.Locale

class PortraitUploadJob(
    private val context: Context,
    private val nameProvider: () -> String?,
    private val callback:(MediaType)->RequestBody
) {

    suspend fun upload(): Any? {
        val resizedFileName = nameProvider() ?: System.currentTimeMillis().toString()
        // This finds the last dot, so "a.b.png" gives "image/png" and "photo.JPG" gives
        // "image/jpg".
        val pointPosition = resizedFileName.lastIndexOf(".")
        val extension = "image/" +
                if (pointPosition != -1) {
                    try {
                        resizedFileName.substring(startIndex=pointPosition + 1).toLowerCase(Locale.US)
                    } catch (t : Exception) {
                        "*"
                    }
                } else
                    "*"

        val mediaType = MediaType.parse(extension)!!
        val fileRequestBody = callback(mediaType)
        // The file name is sent twice: as the "file" part's filename and as a separate form field.
        val formBody = MultipartBody.Part.createFormData("file", resizedFileName, fileRequestBody)
        val stringBody = RequestBody.create(MultipartBody.FORM, resizedFileName)
        return AccountManager.awaitResource {
            val api = context.fileService
            api.uploadImage(stringBody, formBody)
        }
    }
}
