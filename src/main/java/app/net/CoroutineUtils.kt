/*
 * Gathers app-wide helpers: a device id kept both in the account prefs file and in an
 * AES-encrypted Base64 file on external storage, resolution of content URIs to file paths or cache
 * copies for media upload, status-bar and window styling, toasts, indicator-dot geometry, and thin
 * wrappers over kotlinx.coroutines internals and stdlib functions. saveMidFile writes the external
 * file and readMid splits it back into prefix and value. saveDeviceId and saveBackupDeviceId write
 * only when asked to overwrite or when nothing is stored yet. uploadMedia moves to the IO context
 * and then prefers a readable real path from getPath, falling back to a copy made by
 * uriToCacheFile. The file-level suppressions are what let the coroutine helpers reach internal
 * members such as AbstractCoroutine state, Result.Failure and ScopeCoroutine.uCont.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UNCHECKED_CAST")
@file:OptIn(InternalCoroutinesApi::class)
@file:JvmName("CoroutineUtils")

package app.net

import android.annotation.TargetApi
import android.app.Activity
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.Html
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.account.AccountManager
import com.alibaba.android.arouter.launcher.ARouter
import app.map.UpgradeStore
import com.bumptech.glide.Glide
import com.rd.animation.type.AnimationType
import com.rd.draw.data.Indicator
import com.rd.draw.data.Orientation
import com.google.gson.GsonBuilder
import com.google.gson.LongSerializationPolicy
import app.ui.ProgressActivity
import com.melrenex.family.R
import app.crypto2.AesCipher
import app.json.adapters.BooleanTypeAdapter
import app.json.adapters.DoubleTypeAdapter
import app.json.adapters.IntegerTypeAdapter
import app.json.adapters.LongTypeAdapter
import app.json.adapters.NumberTypeAdapter
import app.json.adapters.VoidTypeAdapter
import app.core.scopes.ScopeDefaults
import app.map.location.TrackClientManager
import app.map.repo.AppEnvironment
import app.map.repo.Resource
import app.map.repo.ResultStatus
import app.network.api.MediaApi
import app.passport.UserDao
import com.zaltario.repo.model.MediaUploadResult
import com.melrenex.family.FamilyApp
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DispatchedContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.MODE_IGNORE
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delayNanosToMillis
import kotlinx.coroutines.delayToNanos
import kotlinx.coroutines.handleCoroutineExceptionImpl
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.systemProp
import kotlinx.coroutines.launch
import kotlinx.coroutines.resumeCancellable
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.yield
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Okio
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.InputStream
import java.util.Locale
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.collections.asList as asListView
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted as createUninterceptedCoroutine
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.internal.IMPLEMENTATIONS
import kotlin.jvm.internal.ArrayIterator
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * 从外部存储读取加密保存的 Mid
 * @return 无读权限时为 null，读取或解密失败时为空串
 */
fun readMid(context: Context): String? {
    // Without read permission the caller gets null, unlike the empty string returned on any read,
    // decrypt or parse failure; saveBackupDeviceId uses TextUtils.isEmpty, which treats both the
    // same.
    if (!hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
        return null
    }
    // Same path that saveMidFile writes, so the two functions share this file.
    val file = File(Environment.getExternalStorageDirectory(), "zaltario/.mid")
    try {
        val reader = BufferedReader(FileReader(file))
        val builder = StringBuilder()
        try {
            // Lines are rejoined with CRLF; the Android Base64 decoder skips line breaks, so the
            // wrapped output of Base64.DEFAULT encoding decodes in one piece.
            while (true) {
                val line = reader.readLine() ?: break
                builder.append(line)
                builder.append("\r\n")
            }
        } finally {
            reader.close()
        }
        val keySpec = SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(), "AES")
        val encrypted = Base64.decode(builder.toString().toByteArray(), Base64.DEFAULT)
        var decrypted: ByteArray? = null
        try {
            val encoded = keySpec.encoded
            // 以密钥前 16 字节作为 IV
            val iv = if (encoded.size < 16) null else IvParameterSpec(encoded.copyOfRange(0, 16))
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)
            // A decrypt failure is only logged and leaves decrypted null; the !! below then
            // throws, and the outer catch turns that into the empty string.
            decrypted = cipher.doFinal(encrypted, 0, encrypted.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Plaintext has the form prefix=value as written by saveMidFile: "oid=abc" gives
        // ["oid","abc"] and returns "abc". "oid=" becomes ["oid"] after trailing empties are
        // dropped, and "a=b=c" gives three parts; both return "".
        val parts = String(decrypted!!).split("=").dropLastWhile { it.isEmpty() }
        return if (parts.size == 2) parts[1] else ""
    } catch (e: Exception) {
        e.printStackTrace()
        return ""
    }
}

/**
 * 在指定上下文中执行挂起块并返回结果
 */
suspend fun <T> withCoroutineContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
    // Suspends until the block finishes, running it with the given context merged in, for example
    // the IO dispatcher in uploadMedia.
    return kotlinx.coroutines.withContext(context, block)
}

/**
 * 固定竖屏
 */
fun ProgressActivity.lockPortrait() {
    // From API 26 on only the allowRotation flag changes; setRequestedOrientation is called only
    // below that level.
    allowRotation = false
    if (Build.VERSION.SDK_INT < 26) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }
}

/**
 * Flips just the light-status-bar bit and keeps every other system UI flag; below API 23, where
 * that flag does not exist, nothing changes.
 */
fun Activity.setLightStatusBar(light: Boolean) {
    if (Build.VERSION.SDK_INT >= 23) {
        val decorView: View = window.decorView
        if (!light) {
            //清除亮色，设置暗色
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            //清除暗色，设置亮色
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}

/**
 * With a null receiver the intent is built but never started.
 */
fun Context?.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    this?.startActivity(intent)
}

/**
 * 上下文中的 Job 已不再活跃时抛出其取消异常
 */
fun CoroutineContext.checkCompletion() {
    // A context without a Job never throws; a cancelled or completed Job throws its
    // CancellationException, so loops that call this stop at that point.
    val job = get(Job)
    if (job != null && !job.isActive) {
        throw job.getCancellationException()
    }
}

/**
 * 先让出一次执行，再抛出异常
 */
suspend fun awaitOrThrow(exception: Exception): Nothing {
    // If the coroutine is already cancelled, yield throws CancellationException and the given
    // exception is never thrown.
    yield()
    throw exception
}

/**
 * 设置顶部沉浸效果
 */
fun Window.setTransparentStatusBar() {
    val decorView = decorView
    // The new flags are ORed into the existing ones so bits set elsewhere survive;
    // LAYOUT_FULLSCREEN lets content draw under the status bar, which is why applyStatusBarMargin
    // pushes views down.
    val flags = if (Build.VERSION.SDK_INT >= 23)
        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    decorView.systemUiVisibility = flags or decorView.systemUiVisibility

    //清除透明状态栏
    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the statusBarColor assignment below to
    // take effect.
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    if (Build.VERSION.SDK_INT >= 23) {
        statusBarColor = 0
    } else {
        statusBarColor = 0x10000000
    }
}

/**
 * 将视图的上边距设为状态栏高度
 */
fun applyStatusBarMargin(context: Context, view: View) {
    var result = 0
    try {
        // Reads the framework status_bar_height dimen id by reflection; any failure is logged and
        // result stays 0, which gives a zero top margin.
        val c = Class.forName("com.android.internal.R\$dimen")
        val obj = c.newInstance()
        val field = c.getField("status_bar_height")
        val x = Integer.parseInt(field.get(obj).toString())
        result = context.resources.getDimensionPixelSize(x)
    } catch (e1: Exception) {
        e1.printStackTrace()
    }
    // Throws ClassCastException if the view's layout params are not margin params; left, right and
    // bottom margins are reset to 0, not kept.
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(0, result, 0, 0)
}

/**
 * 保存 oid 到外部存储文件
 * @param overwrite 为 false 时仅在文件中还没有值时写入
 */
fun saveBackupDeviceId(context: Context, oid: String, overwrite: Boolean) {
    // The overwrite path needs only write permission and replaces whatever the file holds.
    if (overwrite) {
        if (!hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return
        }
        saveMidFile("oid", oid)
        return
    }
    if (!hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
        return
    }
    // readMid gives null or "" when there is no usable value, so only then is the file written; a
    // stored value under any prefix blocks the write.
    if (TextUtils.isEmpty(readMid(context)) && hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
        saveMidFile("oid", oid)
    }
}

/**
 * 保存 oid 到 Prefs
 * @param overwrite 为 false 时仅在还没有值时写入
 */
fun saveDeviceId(context: Context, oid: String, overwrite: Boolean) {
    // Same rule as the file variant, applied to the oid entry in the account prefs.
    if (overwrite) {
        context.savePref("oid", oid)
    } else if (TextUtils.isEmpty(context.getPrefString("oid"))) {
        context.savePref("oid", oid)
    }
}

/**
 * 先等待 [initialDelayMillis]，之后每次发送后等待 [delayMillis]
 */
suspend fun tickWithFixedDelay(delayMillis: Long, initialDelayMillis: Long, channel: SendChannel<Unit>) {
    // Each gap is measured from when send returns, so a slow receiver pushes every later tick
    // back; non-positive delays skip suspension through the local delay.
    delay(initialDelayMillis)
    while (true) {
        channel.send(Unit)
        delay(delayMillis)
    }
}

/**
 * 先等待 [initialDelayMillis]，之后按 [delayMillis] 的固定周期发送，落后时对齐到下一个周期
 */
suspend fun tickAtFixedPeriod(delayMillis: Long, initialDelayMillis: Long, channel: SendChannel<Unit>) {
    // The deadline is taken before the initial delay, so ticks are anchored to the moment of the
    // call rather than to when the delay ended.
    var deadline = System.nanoTime() + delayToNanos(initialDelayMillis)
    delay(initialDelayMillis)
    val delayNs = delayToNanos(delayMillis)
    while (true) {
        // The deadline advances before send, so time spent blocked in send counts against the
        // period.
        deadline += delayNs
        channel.send(Unit)
        val now = System.nanoTime()
        val nextDelay = (deadline - now).coerceAtLeast(0L)
        // Example with a 100 ms period: deadline 1000 ms, now 1250 ms after a slow send;
        // (1250-1000) % 100 = 50, so the next tick is at 1300 ms, on the period grid. Missed ticks
        // are skipped, not sent in a burst. A zero period avoids the modulo and sends back to
        // back.
        if (nextDelay == 0L && delayNs != 0L) {
            val adjustedDelay = delayNs - (now - deadline) % delayNs
            deadline = now + adjustedDelay
            delay(delayNanosToMillis(adjustedDelay))
        } else {
            delay(delayNanosToMillis(nextDelay))
        }
    }
}

/**
 * 获取int属性
 */
fun getIntProperty(propertyName: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int =
    getLongProperty(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()

/**
 * 按名称获取 SharedPreferences
 */
fun Context.getPrefs(key: String): SharedPreferences =
    applicationContext.getSharedPreferences(key, Context.MODE_PRIVATE)

/**
 * 获取Long属性
 */
fun getLongProperty(propertyName: String, defaultValue: Long, minValue: Long = 1, maxValue: Long = Long.MAX_VALUE): Long {
    // A missing property returns the default without any range check; a value that is present but
    // not a long, or outside minValue..maxValue, throws IllegalStateException through error, e.g.
    // "0" with the default minimum of 1.
    val value = systemProp(propertyName) ?: return defaultValue
    val parsed = value.toLongOrNull() ?: error("System property '$propertyName' has unrecognized value '$value'")
    if (parsed !in minValue..maxValue) {
        error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
    }
    return parsed
}

/**
 * Per-user page prefs live in a file named userId_pageName, e.g. 42 and "home" give "42_home";
 * putUserBoolean writes the same file. Any exception returns defaultValue.
 */
fun Context.getUserBoolean(userId: Long, pageName: String, key: String, defaultValue: Boolean): Boolean {
    return try {
        val pageSharedPreferences = applicationContext.getSharedPreferences(userId.toString() + "_" + pageName, Context.MODE_PRIVATE)
        pageSharedPreferences.getBoolean(key, defaultValue)
    } catch (e: Exception) {
        e.printStackTrace()
        defaultValue
    }
}

/**
 * 获取Boolean属性
 */
fun getBooleanProperty(propertyName: String, defaultValue: Boolean): Boolean =
    systemProp(propertyName)?.toBoolean() ?: defaultValue

/**
 * Uses the runtime class, so a subclass reports its own name; anonymous classes give an empty
 * string.
 */
val Any.classSimpleName: String
    get() = this::class.java.simpleName

/**
 * 按方向获取指示点坐标
 */
fun measureCoordinate(indicator: Indicator?, position: Int): Int {
    // A null indicator gives 0. For horizontal layouts this returns the x coordinate of the dot,
    // for vertical ones the y coordinate, since each measure function checks orientation again.
    if (indicator == null) {
        return 0
    }
    return if (indicator.orientation == Orientation.HORIZONTAL) {
        measureHorizontal(indicator, position)
    } else {
        measureVertical(indicator, position)
    }
}

/**
 * 查询 uri 的 _data 列
 */
fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
    // Only the first row is read; a null cursor or an empty result gives null, and a provider
    // without the _data column makes getColumnIndexOrThrow throw.
    val column = "_data"
    val projection = arrayOf(column)
    var cursor: Cursor? = null
    try {
        cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
        if (cursor != null && cursor.moveToFirst()) {
            return cursor.getString(cursor.getColumnIndexOrThrow(column))
        }
    } finally {
        // Closed in finally, so the cursor is released on the early return and when the query
        // throws.
        cursor?.close()
    }
    return null
}

/**
 * Takes the raw boxed Result value, as stored by coroutine internals; Result.Failure is internal
 * to the stdlib and is reached only through the file's suppressions.
 */
fun Any?.throwOnFailure() {
    if (this is Result.Failure) throw exception
}

/**
 * Uses the identity hash, so an overridden hashCode never changes the printed address.
 */
val Any.hexAddress: String
    get() = Integer.toHexString(System.identityHashCode(this))

/**
 * DispatchedContinuation has its own toString; for other continuations a throwing toString falls
 * back to the class name plus the address.
 */
fun Continuation<*>.toDebugString(): String = when (this) {
    is DispatchedContinuation<*> -> toString()
    else -> runCatching { "${this}@${hexAddress}" }.getOrElse { "${this::class.java.name}@${hexAddress}" }
}

/**
 * Dot centres step by 2*radius + 2*halfStroke + padding. Example: radius 10, stroke 4, padding 8
 * gives halfStroke 2, dot 0 at 12 and dot 1 at 44. A position at or beyond count returns the end
 * of the last dot, plus one diameter for DROP animation.
 */
fun computeOffset(indicator: Indicator, position: Int): Int {
    val count: Int = indicator.count
    val radius: Int = indicator.radius
    val stroke: Int = indicator.stroke
    val padding: Int = indicator.padding
    var itemOffset = 0
    for (i in 0 until count) {
        val halfStroke = stroke / 2
        val offset: Int = radius + halfStroke + itemOffset
        if (position == i) {
            return offset
        } else {
            itemOffset = offset + radius + padding + halfStroke
        }
    }
    return if (indicator.animationType == AnimationType.DROP) {
        itemOffset + (radius * 2)
    } else itemOffset
}

/**
 * Collects eagerly into an ArrayList; optimizeReadOnlyList then swaps in emptyList or a
 * single-element list for sizes 0 and 1.
 */
fun <T> Sequence<T>.toList(): List<T> {
    val list = ArrayList<T>()
    for (item in this) {
        list.add(item)
    }
    return list.optimizeReadOnlyList()
}

/**
 * Primitive classes are mapped to their boxed Java classes by name, e.g. "int" to
 * java.lang.Integer; non-primitive classes are returned unchanged.
 */
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val thisJClass = (this as ClassBasedDeclarationContainer).jClass
        if (!thisJClass.isPrimitive) return thisJClass as Class<T>
        return when (thisJClass.name) {
            "double" -> Class.forName("java.lang.Double")
            "int" -> Class.forName("java.lang.Integer")
            "byte" -> Class.forName("java.lang.Byte")
            "char" -> Class.forName("java.lang.Character")
            "long" -> Class.forName("java.lang.Long")
            "void" -> Class.forName("java.lang.Void")
            "boolean" -> Class.forName("java.lang.Boolean")
            "float" -> Class.forName("java.lang.Float")
            "short" -> Class.forName("java.lang.Short")
            else -> thisJClass
        } as Class<T>
    }

/**
 * A success becomes the bare value and a failure becomes CompletedExceptionally, the state shape
 * coroutine internals store.
 */
fun <T> Result<T>.toState(): Any? =
    if (isSuccess) getOrThrow() else CompletedExceptionally(exceptionOrNull()!!)

/**
 * 将 uri 解析为文件路径
 */
@TargetApi(19)
fun getPath(context: Context, uri: Uri): String? {
    // Only the external-storage, downloads and media document providers, plus plain content and
    // file URIs, are handled; every other URI gives null.
    if (DocumentsContract.isDocumentUri(context, uri)) {
        if ("com.android.externalstorage.documents" == uri.authority) {
            // Example: "primary:DCIM/a.jpg" becomes the external storage root plus "/DCIM/a.jpg";
            // ids for non-primary volumes fall through to null.
            val split = DocumentsContract.getDocumentId(uri).split(":")
            if ("primary".equals(split[0], ignoreCase = true)) {
                return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            }
        } else if ("com.android.providers.downloads.documents" == uri.authority) {
            val documentId = DocumentsContract.getDocumentId(uri)
            // Only numeric document ids are used; an id that toLongOrNull cannot parse returns
            // null before any query.
            return getDataColumn(
                context,
                ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), documentId.toLongOrNull() ?: return null),
                null,
                null
            )
        } else if ("com.android.providers.media.documents" == uri.authority) {
            // The id has the form type:rowId, e.g. "image:123", which queries the images table
            // with _id=123; types other than image, video and audio return null.
            val split = DocumentsContract.getDocumentId(uri).split(":")
            val contentUri = when (split[0]) {
                "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> null
            } ?: return null
            return getDataColumn(context, contentUri, "_id=?", arrayOf(split[1]))
        }
    } else {
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            return getDataColumn(context, uri, null, null)
        }
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
    }
    return null
}

/**
 * Only a ScopeCoroutine has the caller continuation needed for stack recovery; other coroutines
 * get the exception back unchanged.
 */
fun <T> AbstractCoroutine<T>.tryRecover(exception: Throwable): Throwable {
    val continuation = (this as? ScopeCoroutine<*>)?.uCont ?: return exception
    return recoverStackTrace(exception, continuation)
}

/**
 * Reads from the same account prefs file that savePref writes; a missing key gives null.
 */
fun Context.getPrefString(name: String?): String? {
    val sp: SharedPreferences? = applicationContext.getSharedPreferences("zaltario.accountkit.prefs", Context.MODE_PRIVATE)
    return sp?.getString(name, null)
}

/**
 * 上传 uri 对应的媒体
 */
suspend fun uploadMedia(context: Context, appContext: Context, uri: Uri): Resource<MediaUploadResult> {
    // Both providers are lambdas, so the path query and any cache copy run inside the IO context,
    // not on the calling thread.
    val fileProvider = { uriToCacheFile(uri, appContext) }
    val pathProvider = { getPath(appContext, uri) }
    return withCoroutineContext(ScopeDefaults.ioContext) {
        uploadMediaFile(context, fileProvider, pathProvider)
    }
}

/**
 * 上传文件：能读到 uri 的真实路径时直接上传，否则上传复制到缓存的文件
 */
suspend fun uploadMediaFile(context: Context, fileProvider: () -> File?, pathProvider: () -> String?): Resource<MediaUploadResult> {
    // The real path wins when it exists and can be read; only otherwise is the URI copied to
    // cache. If neither gives a file, an ERROR resource with "file not found" is returned without
    // any request.
    val file = pathProvider()?.let { File(it) }?.takeIf { it.canRead() } ?: fileProvider()
        ?: return Resource(ResultStatus.ERROR, null, "file not found")
    return PortraitUploadJob(context, FileNameResolver(file) as () -> String?, FileRequestBodyFactory(file) as (MediaType) -> RequestBody)
        .upload() as Resource<MediaUploadResult>
}

/**
 * Reached again through the account repository on every access.
 */
val Context.fileService: MediaApi
    get() = AccountManager.getRepository(this).mediaClient.service

fun getTrackClientManager(mContext: Context): TrackClientManager {
    // Throws ClassCastException unless the application object is FamilyApp.
    return (mContext.applicationContext as FamilyApp).trackClientManager
}

val Context.trackQuota: UpgradeStore
    get() = (applicationContext as FamilyApp).trackQuota

/**
 * For a horizontal strip x comes from the dot's own offset; in a vertical strip every dot shares
 * one column centred at radius, or 3*radius with DROP animation, e.g. radius 10 with DROP gives 30
 * plus paddingLeft.
 */
fun measureHorizontal(indicator: Indicator?, position: Int): Int {
    if (indicator == null) {
        return 0
    }

    val coordinate = if (indicator.orientation == Orientation.HORIZONTAL) {
        computeOffset(indicator, position)
    } else {
        var factor = 1
        if (indicator.animationType == AnimationType.DROP) {
            factor = 3
        }
        indicator.radius * factor
    }

    return coordinate + indicator.paddingLeft
}

/**
 * Mirror of measureHorizontal with the axes swapped; paddingTop is added instead of paddingLeft.
 */
fun measureVertical(indicator: Indicator?, position: Int): Int {
    if (indicator == null) {
        return 0
    }
    val coordinate = if (indicator.orientation == Orientation.HORIZONTAL) {
        var factor = 1
        if (indicator.animationType == AnimationType.DROP) {
            factor = 3
        }
        indicator.radius * factor
    } else {
        computeOffset(indicator, position)
    }
    return coordinate + indicator.paddingTop
}

/**
 * A handler in the context takes the exception and ends the call. If the handler itself throws,
 * both exceptions are merged by handlerException and sent to the library's fallback handling,
 * which also runs when no handler is present.
 */
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    try {
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            return
        }
    } catch (t: Throwable) {
        handleCoroutineExceptionImpl(context, handlerException(exception, t))
        return
    }
    handleCoroutineExceptionImpl(context, exception)
}

fun handlerException(originalException: Throwable, thrownException: Throwable): Throwable {
    // Returning the same instance avoids adding an exception to its own suppressed list, which
    // Throwable forbids.
    if (originalException === thrownException) return originalException
    // The handler's failure becomes the cause and the original exception is kept as suppressed, so
    // neither is lost.
    return RuntimeException("Exception while trying to handle coroutine exception", thrownException).apply {
        addSuppressed(originalException)
    }
}

/**
 * ContinuationImpl wraps itself with the context's interceptor, usually a dispatcher; any other
 * continuation is returned as is.
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>

/**
 * 注册 Job 完成回调
 */
fun invokeOnCompletion(job: Job, onCancelling: Boolean = false, invokeImmediately: Boolean = true, block: (Throwable?) -> Unit)
        : DisposableHandle = job.invokeOnCompletion(onCancelling, invokeImmediately, block)

/**
 * 判断网络是否可用
 */
fun Context.isNetworkAvailable(): Boolean {
    // True when the active network is connected or connecting; no active network gives false, and
    // so does any exception, such as a missing permission.
    var isAvailable: Boolean = false
    try {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni = cm.getActiveNetworkInfo()
        isAvailable = ni != null && ni.isConnectedOrConnecting()
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
    return isAvailable
}

/**
 * Checks only the granted state at call time; the helpers in this file return early instead of
 * requesting the permission.
 */
fun hasPermission(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

fun <T> arrayIterator(array: Array<T>): Iterator<T> = array.iterator()

/**
 * 把 uri 的内容复制到缓存目录，失败时返回 null
 */
fun uriToCacheFile(uri: Uri, context: Context): File? {
    // The file name is the current time in milliseconds; the extension comes from the image header
    // below.
    val cacheDir = context.applicationContext.cacheDir
    val name = System.currentTimeMillis().toString()
    var stream: InputStream? = null
    // 按图片的 mime 类型取扩展名，取不到时用 .jpeg
    val suffix = try {
        stream = context.contentResolver.openInputStream(uri)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // A bounds-only decode reads just the header to fill outMimeType without allocating
        // pixels, e.g. "image/png" becomes ".png".
        BitmapFactory.decodeStream(stream, null, options)
        // For content that is not a decodable image outMimeType is null; assigning it to a
        // non-null String throws, and the catch picks the default extension.
        val outMimeType: String = options.outMimeType
        outMimeType.replace("image/", ".")
    } catch (e: Exception) {
        ".jpeg"
    } finally {
        try {
            stream?.close()
        } catch (e: Exception) {
        }
    }
    val file = File(cacheDir, name + suffix)
    return try {
        // A fresh stream is opened because the first one was read and closed; a null stream from
        // the resolver throws inside this try and gives null.
        val source = Okio.source(context.contentResolver.openInputStream(uri))
        val sink = Okio.buffer(Okio.sink(FileOutputStream(file)))
        try {
            sink.writeAll(source)
            sink.flush()
        } finally {
            // Both streams are closed even when writeAll throws; the exception then reaches the
            // outer catch and the function returns null.
            sink.close()
            source.close()
        }
        file
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun launchApp(context: Context, packageName: String) {
    // getLaunchIntentForPackage gives null for a package that is not installed or has no launcher
    // activity, and the !! then throws NullPointerException.
    val intent: Intent = context.packageManager.getLaunchIntentForPackage(packageName)!!
    context.startActivity(intent)
}

/**
 * 启动新协程，不阻塞当前线程，返回其 [Job]
 */
fun launchCoroutine(scope: CoroutineScope,
                    context: CoroutineContext = EmptyCoroutineContext,
                    start: CoroutineStart = CoroutineStart.DEFAULT,
                    block: suspend CoroutineScope.() -> Unit)
        : Job = scope.launch(context, start, block)

fun Context.startComponent(pkgName: String, clsName: String) {
    val componentName = ComponentName(pkgName, clsName)
    val intent = Intent()
    intent.component = componentName
    // NEW_TASK lets this start from any Context, not just an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/**
 * Delegates to kotlin.lazy, whose default mode is synchronized, so the initializer runs at most
 * once across threads.
 */
fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

fun Throwable.addSuppressed(exception: Throwable) {
    // Goes through the stdlib's platform implementation object, which calls
    // Throwable.addSuppressed where the runtime provides it.
    IMPLEMENTATIONS.addSuppressed(this, exception)
}

/**
 * 加载图片
 * @receiver ImageView
 * @param key String? 图片地址，为空时只设置占位图
 * @param placeholder Int?
 * @param error Int?
 */
fun ImageView.load(key: String?,
                   placeholder: Int? = null,
                   error: Int? = placeholder) {

    val context = context ?: return
    // A null or empty key sets only the placeholder and starts no Glide request; error defaults to
    // placeholder, so a failed load shows the same drawable unless another is passed.
    if (key.isNullOrEmpty()) {
        if (placeholder != null)
            setImageResource(placeholder)
        return
    }

    val request = Glide.with(context).load(key)
    if (placeholder != null)
        request.placeholder(placeholder)
    if (error != null)
        request.error(error)
    request.into(this)
}

/**
 * 未登录时跳转到登录页
 * @return 已登录时为 false
 */
fun Activity?.promptLoginIfNeeded(): Boolean {
    // Returns true both after navigating to the login route and when the receiver is null and
    // nothing happened.
    if (this != null) {
        if (AccountManager.getUserManager(this).isCurrentUserValid) {
            return false
        }
        ARouter.getInstance().build("/passport/login").navigation(this, null)
    }
    return true
}

/**
 * Backed by the array, so writes through the list change the array and its size is fixed.
 */
fun <T> Array<out T>.asList(): List<T> = asListView()

/**
 * The iterator can be consumed only once; constrainOnce makes a second iteration throw
 * IllegalStateException.
 */
fun <T> Iterator<T>.asSequence(): Sequence<T> = Sequence { this }.constrainOnce()

/**
 * Result has the sign of a positive b: mod(-7, 3) gives -1 from %, then -1 + 3 = 2. A zero b
 * throws ArithmeticException.
 */
fun mod(a: Int, b: Int): Int {
    val mod = a % b
    return if (mod < 0) mod + b else mod
}

/**
 * 取消上下文中的 Job
 */
fun CoroutineContext.cancel() {
    get(Job)?.cancel(null)
}

/**
 * Adapters are registered for both the boxed and the primitive class because Gson looks adapters
 * up by exact type. The builder is returned unbuilt, so callers can add more before create().
 */
fun createGsonBuilder(): GsonBuilder {
    val builder = GsonBuilder()
    builder.registerTypeAdapter(java.lang.Integer::class.java, IntegerTypeAdapter())
    builder.registerTypeAdapter(Integer.TYPE, IntegerTypeAdapter())
    builder.registerTypeAdapter(java.lang.Boolean.TYPE, BooleanTypeAdapter())
    builder.registerTypeAdapter(java.lang.Boolean::class.java, BooleanTypeAdapter())
    builder.registerTypeAdapter(java.lang.Long::class.java, LongTypeAdapter())
    builder.registerTypeAdapter(java.lang.Long.TYPE, LongTypeAdapter())
    builder.registerTypeAdapter(java.lang.Double::class.java, DoubleTypeAdapter())
    builder.registerTypeAdapter(java.lang.Double.TYPE, DoubleTypeAdapter())
    builder.registerTypeAdapter(java.lang.Number::class.java, NumberTypeAdapter())
    builder.registerTypeAdapter(Unit::class.java, VoidTypeAdapter())
    builder.setLongSerializationPolicy(LongSerializationPolicy.STRING)
    return builder
}

/**
 * 取消 Job
 */
fun Job.cancelJob(cause: CancellationException? = null) {
    // A null cause makes the Job build a default CancellationException.
    cancel(cause)
}

val Context.passportDao: UserDao
    get() {
        val databaseManager = (applicationContext as AppEnvironment).getDatabase()
        // commonDb is read while holding the lock on the database manager object.
        val commonDb = synchronized(databaseManager) {
            databaseManager.commonDb
        }
        return commonDb.passportDao()
    }

fun isValidPhone(num: String): Boolean {
    // The whole string must match a listed three-character prefix followed by exactly eight
    // digits, 11 characters in all, so spaces or a leading + fail; the pattern is compiled on
    // every call.
    val m: Pattern = Pattern.compile("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(14[5-9])|(166)|(19[8,9]))\\d{8}$")
    return m.matcher(num).matches()
}

/**
 * The comparison is case-sensitive, so "get" counts as allowing a body.
 */
fun permitsRequestBody(method: String): Boolean = method != "GET" && method != "HEAD"

fun checkRadix(radix: Int): Int {
    // Bounds match Character.MIN_RADIX and Character.MAX_RADIX; anything outside throws
    // IllegalArgumentException.
    if (radix !in 2..36) {
        throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
    }
    return radix
}

/**
 * On duplicate keys the element from other replaces the one in context.
 */
fun combineContext(context: CoroutineContext, other: CoroutineContext): CoroutineContext = context + other

/**
 * 关闭并把关闭时的异常附加到 [cause] 上
 */
fun Closeable?.closeFinally(cause: Throwable?) {
    // A null receiver does nothing. With no cause, close exceptions propagate; with a cause, they
    // are added to it as suppressed so the original failure stays the one that propagates.
    when {
        this == null -> {
        }
        cause == null -> close()
        else -> try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}

/**
 * Casts to java.lang.String to reach the Java overloads, which return false instead of throwing
 * for out-of-range offsets.
 */
fun String.regionMatches(thisOffset: Int, other: String, otherOffset: Int, length: Int, ignoreCase: Boolean): Boolean =
    if (!ignoreCase) (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
    else (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)

/**
 * Splits on oldValue and joins with newValue, e.g. "a-b-c" with "-" and "+" gives "a+b+c";
 * ignoreCase applies to matching oldValue.
 */
fun String.replace(oldValue: String, newValue: String, ignoreCase: Boolean = false): String =
    splitToSequence(oldValue, ignoreCase = ignoreCase).joinToString(separator = newValue)

/**
 * Uses the encoded forms so escaped characters stay escaped, e.g. "/v1/items" with query "page=2"
 * gives "/v1/items?page=2".
 */
fun requestPath(url: HttpUrl): String {
    val path = url.encodedPath()
    val query = url.encodedQuery()
    return if (query != null) "$path?$query" else path
}

fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // Bounds are inclusive, and an empty range throws before the value is checked.
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    }
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

fun Context.putUserBoolean(userId: Long, pageName: String, key: String, b: Boolean) {
    try {
        val pageSharedPreferences = applicationContext.getSharedPreferences(userId.toString() + "_" + pageName, Context.MODE_PRIVATE)
        // commit writes synchronously; failures are only logged, and getUserBoolean reads the same
        // file.
        pageSharedPreferences.edit().putBoolean(key, b).commit()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Only a Collection knows its size without iterating; other iterables get the caller's estimate.
 */
fun <T> Iterable<T>.sizeOrDefault(default: Int): Int = if (this is Collection<*>) this.size else default

/**
 * 保存Mid到文件
 * @param prefix String?
 * @param value String
 */
fun saveMidFile(prefix: String?, value: String) {
    // A null or empty prefix becomes "MID", giving content such as "MID=value"; readMid returns
    // only the part after the "=".
    val pref = if (TextUtils.isEmpty(prefix)) "MID" else prefix
    val midContent = pref + "=" + value
    val file = File(Environment.getExternalStorageDirectory(), "zaltario/.mid")

    try {
        File(file.parent).mkdirs()
        // append is false, so each save replaces the whole file; mkdirs failures and write errors
        // are only logged.
        val fw = FileWriter(file, false)

        try {
            // 加密
            val aesKey = "YOUR_AES_KEY_16B".toByteArray()
            // Base64.DEFAULT wraps long output across lines, which readMid rejoins before
            // decoding.
            fw.write(Base64.encodeToString(AesCipher(aesKey).encrypt(midContent.toByteArray()), Base64.DEFAULT)!!)
            fw.flush()
        } finally {
            fw.close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun <T> Array<out T>.copyInto(destination: Array<T>, destinationOffset: Int = 0, startIndex: Int = 0, endIndex: Int = size): Array<T> {
    // Copies endIndex - startIndex elements; System.arraycopy throws for out-of-range indices and
    // handles overlap when source and destination are the same array.
    System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
    return destination
}

/**
 * Prefs 保存字符串
 */
fun Context.savePref(name: String?, value: String?): Boolean {
    val sp: SharedPreferences? = applicationContext.getSharedPreferences("zaltario.accountkit.prefs", Context.MODE_PRIVATE)
    // A null or empty name writes nothing and returns false; otherwise commit writes synchronously
    // and returns whether it succeeded.
    if (sp != null && !TextUtils.isEmpty(name)) {
        val edit = sp.edit()
        edit.putString(name, value)
        return edit.commit()
    }
    return false
}

/**
 * The returned continuation runs the body when resumed with Unit, still without any dispatcher,
 * until intercepted is called.
 */
fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(receiver: R, completion: Continuation<T>): Continuation<Unit> =
    createUninterceptedCoroutine(receiver, completion)

fun showToastResource(activity: Activity, msgRes: Int) {
    showToast(
        activity,
        activity.resources.getString(msgRes)
    )
}

/**
 * Builds the boxed failure form that throwOnFailure and the coroutine state checks look for.
 */
fun createFailure(exception: Throwable): Any = Result.Failure(exception)

/**
 * 在主线程显示提示
 */
fun showToast(activity: Activity?, msg: String?) {
    // A null activity or empty message does nothing; the isEmpty check also excludes null before
    // the !! calls. Off the main thread the toast is posted to the main looper.
    if (activity != null && !TextUtils.isEmpty(msg)) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { showToastOnMain(activity, msg!!) }
        } else {
            showToastOnMain(activity, msg!!)
        }
    }
}

/**
 * 异步延时
 */
suspend fun delay(timeMillis: Long) {
    // Used by both tick functions, so a zero or negative interval returns at once without
    // suspending.
    if (timeMillis <= 0) return // don't delay
    kotlinx.coroutines.delay(timeMillis)
}

/**
 * 显示白字提示，阿拉伯语时从右到左排列
 */
fun showToastOnMain(activity: Activity, msg: String) {
    // The message is embedded in HTML, so any markup it contains is interpreted too.
    val spanned = Html.fromHtml("<font color='#ffffff'>$msg</font>")
    var lang = 0
    val toast = Toast.makeText(activity, spanned, Toast.LENGTH_SHORT)
    val prefs: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
    if (prefs != null) {
        lang = prefs.getInt("zaltario_lang_0511", 0)
    }
    // A stored 0 means no choice, so the app locale decides; any stored value other than 1 or 2
    // counts as 1, e.g. 5 gives "en" and left-to-right.
    if (lang != 0) {
        if (lang != 1 && lang != 2) {
            lang = 1
        }
    } else if ((activity.applicationContext as AppEnvironment).getLocale().language == Locale("ar").language) {
        lang = 2
    } else {
        lang = 1
    }
    val language = if (lang == 2) "ar" else "en"
    if (Locale("ar").language == Locale(language).language) {
        // toast.view can be null, and then the ?. calls skip both the RTL direction and the custom
        // background.
        toast.view?.layoutDirection = View.LAYOUT_DIRECTION_RTL
    }
    toast.view?.setBackgroundResource(R.drawable.bg_toast)
    toast.show()
}

/**
 * Inclusive with step -1, e.g. 3 downTo 1 gives 3, 2, 1; the result is empty when to is greater
 * than the receiver.
 */
infix fun Int.downTo(to: Int): IntProgression = IntProgression.fromClosedRange(this, to, -1)

/**
 * Only an array of exactly one element passes; empty and larger arrays throw different exception
 * types.
 */
fun CharArray.single(): Char = when (size) {
    0 -> throw NoSuchElementException("Array is empty.")
    1 -> this[0]
    else -> throw IllegalArgumentException("Array has more than one element.")
}

/**
 * Uses this context's display metrics and truncates, e.g. 1.5 dp at density 2.75 gives 4.125 and
 * returns 4.
 */
fun Context.dp2px(dp: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp,
        resources.displayMetrics
    ).toInt()
}

/**
 * Creates the coroutine, wraps it with the dispatcher and resumes it so it can be cancelled before
 * it runs; if creation or dispatch throws, the failure goes to completion instead of to the
 * caller.
 */
fun <R, T> (suspend R.() -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellable(Unit)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }
}

/**
 * 将dp值转像素
 */
fun Int.dp2px(): Int {
    // Uses system resources rather than an app context, so density comes from the device's default
    // display metrics.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

/**
 * 不经调度直接执行 [block]，挂起时返回 [COROUTINE_SUSPENDED]
 */
fun <T, R> AbstractCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    // initParentJob links this coroutine to its parent first, so a parent's cancellation reaches
    // the block while it runs undispatched on the current thread.
    initParentJob()
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // 完成时不恢复任何续体
    if (!makeCompletingOnce(result, MODE_IGNORE)) return COROUTINE_SUSPENDED
    val state = state
    if (state is CompletedExceptionally) {
        // A failed completion is rethrown after stack recovery; a success is unwrapped from its
        // internal boxed form.
        throw tryRecover(state.cause)
    }
    return state.unboxState()
}

fun Char.equals(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false
    // Both upper- and lower-case forms are compared, because some characters match in only one of
    // the two.
    if (Character.toUpperCase(this) == Character.toUpperCase(other)) return true
    return Character.toLowerCase(this) == Character.toLowerCase(other)
}

fun String.startsWith(prefix: String, ignoreCase: Boolean = false): Boolean =
    if (!ignoreCase) (this as java.lang.String).startsWith(prefix)
    else regionMatches(0, prefix, 0, prefix.length, ignoreCase)

fun Int.isOne(): Boolean {
    return this == 1
}

/**
 * 按预期元素数计算 HashMap 初始容量
 */
fun mapCapacity(expectedSize: Int): Int {
    // Sized for the 0.75 load factor so expectedSize entries fit without a resize: 2 gives 3, 12
    // gives 12/0.75 + 1 = 17, negatives come back unchanged, and sizes from 2^30 up give
    // Int.MAX_VALUE.
    if (expectedSize < 0) return expectedSize
    if (expectedSize < 3) return expectedSize + 1
    if (expectedSize < 1 shl 30) return (expectedSize / 0.75F + 1.0F).toInt()
    return Int.MAX_VALUE
}

/**
 * tickAtFixedPeriod uses this to clamp a negative remaining time to 0.
 */
fun Long.coerceAtLeast(minimumValue: Long): Long = if (this < minimumValue) minimumValue else this

fun Long.coerceAtMost(maximumValue: Long): Long = if (this > maximumValue) maximumValue else this

/**
 * 工具栏让出状态栏的高度：窗口内容铺到了透明状态栏下面（见 [setTransparentStatusBar]）
 */
fun Activity.setupToolbar(toolbar: androidx.appcompat.widget.Toolbar) {
    // Sets, rather than adds to, the toolbar's top margin, so any margin from layout XML is
    // replaced.
    applyStatusBarMargin(this, toolbar)
}

/**
 * 在 super.onCreate 之前调用：窗口背景透明，页面只显示自己的内容
 */
fun Activity.prepareWindow() {
    window.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
}

/**
 * 对话框窗口铺满屏幕：透明背景、沉浸状态栏
 */
fun setupDialogWindow(window: Window) {
    // The window fills the screen both ways before the status-bar flags are applied to the
    // dialog's own window.
    window.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    window.setTransparentStatusBar()
}
