/*
 * Uploads an image as a multipart request. The file name comes from nameProvider, or from the
 * current time in milliseconds when that returns null. The name's extension sets the image MIME
 * type that bodyFactory uses to build the file part. The same name is also sent as a plain form
 * field, and the uploadImage call runs inside AccountManager.awaitResource, whose result is
 * returned.
 */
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
    private val bodyFactory:(MediaType)->RequestBody
) {

    suspend fun upload(): Any? {
        val fileName = nameProvider() ?: System.currentTimeMillis().toString()
        // This finds the last dot, so "a.b.png" gives "image/png" and "photo.JPG" gives
        // "image/jpg".
        val pointPosition = fileName.lastIndexOf(".")
        val mimeType = "image/" +
                if (pointPosition != -1) {
                    try {
                        fileName.substring(startIndex=pointPosition + 1).toLowerCase(Locale.US)
                    } catch (t : Exception) {
                        "*"
                    }
                } else
                    "*"

        val mediaType = MediaType.parse(mimeType)!!
        val fileRequestBody = bodyFactory(mediaType)
        val formBody = MultipartBody.Part.createFormData("file", fileName, fileRequestBody)
        val stringBody = RequestBody.create(MultipartBody.FORM, fileName)
        return AccountManager.awaitResource {
            val api = context.fileService
            api.uploadImage(stringBody, formBody)
        }
    }
}
