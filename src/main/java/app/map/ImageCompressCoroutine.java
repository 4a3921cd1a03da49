/*
 * Coroutine body that compresses a picture given by uri with the Luban library and returns the
 * resulting File, or null on failure. It first copies the uri into a cache file through
 * CoroutineUtils.uriToCacheFile and compresses that path; when no cache file comes back, Luban
 * loads the uri itself and the first file of its result list is returned. create builds a fresh
 * instance bound to the scope and invoke runs the body straight away, as it has no suspension
 * points.
 */
package app.map;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.net.CoroutineUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import top.zibin.luban.Luban;

@DebugMetadata(c = "com.melrenex.family.EditProfile2Fragment$compress$2", f = "UploadImage.kt", l = {}, m = "invokeSuspend")
public final class ImageCompressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public ImageCompressCoroutine(AvatarEditFragment fragment, Uri uri, Context context, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.uri = uri;
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        }
        ImageCompressCoroutine coroutine = new ImageCompressCoroutine(fragment, uri, context, completion);
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ImageCompressCoroutine) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        List<File> list;
        try {
            File source = CoroutineUtils.uriToCacheFile(uri, context);
            if (source != null) {
                // Logs the cache file path and its length in bytes.
                Log.d("Luban", "source file path=" + source.getAbsolutePath() + ", " + source.length());
                return Luban.with(fragment.getContext()).get(source.getAbsolutePath());
            }
            // ignoreBy(0) sets Luban's size threshold to zero, so no file is skipped as too small.
            list = Luban.with(fragment.getContext()).load(uri).ignoreBy(0).get();
            Intrinsics.checkExpressionValueIsNotNull(list, "Luban.with(this@EditProf\u2026(false).ignoreBy(0).get()");
        } catch (CancellationException e2) {
            throw e2;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
        ArrayList arrayList = (ArrayList) list;
        try {
            // size - 1 >= 0 means the list is non-empty: one file returns that file, an empty list
            // returns null.
            return (File) (arrayList.size() - 1 >= 0 ? arrayList.get(0) : null);
        } catch (CancellationException e2) {
            throw e2;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }


    public CoroutineScope scope;

    public final AvatarEditFragment fragment;

    public final Uri uri;

    public final Context context;
}
