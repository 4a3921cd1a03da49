package app.map;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.net.CoroutineUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * Compresses the picked image with Luban. It returns the compressed file, or null on failure.
 */
@j.m.k.a.e_2(c = "com.melrenex.family.EditProfile2Fragment$compress$2", f = "UploadImage.kt", l = {}, m = "invokeSuspend")
public final class ImageCompressCoroutine extends j.m.k.a.h_2 implements j.o.b.p {
    public ImageCompressCoroutine(EditProfile2Fragment editProfile2Fragment, Uri uri, Context context, j.m.d dVar) {
        super(2, dVar);
        this.fragment = editProfile2Fragment;
        this.uri = uri;
        this.context = context;
    }

    @Override
    public final j.m.d<j.k_2> b(Object obj, j.m.d<?> dVar) {
        if (dVar == null) {
            j.o.c.h_2.f("completion");
            throw null;
        }
        ImageCompressCoroutine coroutine = new ImageCompressCoroutine(fragment, uri, context, dVar);
        coroutine.scope = (e.a.b0) obj;
        return (j.m.d<j.k_2>) (j.m.d) coroutine;
    }

    @Override
    public final Object F(Object obj, Object obj2) {
        return ((ImageCompressCoroutine) (Object) b(obj, (j.m.d) obj2)).e(j.k_2.a);
    }

    @Override
    public final Object e(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        File file2 = null;
        List<File> list;
        try {
            // If the uri resolves to a file, that path is compressed directly. Otherwise the uri
            // itself is compressed through a stream provider.
            File source = CoroutineUtils.uriToFile(uri, context);
            if (source != null) {
                Log.d("Luban", "source file path=" + source.getAbsolutePath() + ", " + source.length());
                return new o.a.a.g_2.a(fragment.B()).a(source.getAbsolutePath());
            }
            o.a.a.g_2.a builder = new o.a.a.g_2.a(fragment.B());
            builder.c.add(new o.a.a.f_2(builder, uri));
            // ignoreBy 0 means every image is compressed, whatever its size.
            builder.b = 0;
            list = builder.b();
            j.o.c.h_2.b(list, "Luban.with(this@EditProf\u2026(false).ignoreBy(0).get()");
        } catch (CancellationException e2) {
            throw e2;
        } catch (Exception e2) {
            e2.printStackTrace();
            return file2;
        }
        ArrayList arrayList = (ArrayList) list;
        try {
            // Only the first file is returned. An empty result gives null.
            return (File) (arrayList.size() - 1 >= 0 ? arrayList.get(0) : null);
        } catch (CancellationException e2) {
            throw e2;
        } catch (Exception e2) {
            e2.printStackTrace();
            return file2;
        }
    }


    public e.a.b0 scope;

    public final EditProfile2Fragment fragment;

    public final Uri uri;

    public final Context context;
}
