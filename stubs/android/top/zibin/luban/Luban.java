// Stand-in for Luban, written for local runs under Robolectric: its own compression instead of
// the library's: images over ignoreBy KB are downsampled (long side at most 1280 px), turned
// upright per EXIF and written as JPEG into the cache's luban_disk_cache folder.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Uri> uris = new ArrayList<>();
        private int ignoreKb = 100;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder load(Uri uri) {
            uris.add(uri);
            return this;
        }

        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        /** Compresses the file at path, or returns it as it is when it is not over ignoreBy. */
        public File get(String path) throws IOException {
            File source = new File(path);
            if (source.length() <= ignoreKb * 1024L) {
                return source;
            }
            try (InputStream in = new FileInputStream(source)) {
                return compress(readAll(in));
            }
        }

        /** Compresses every loaded Uri. */
        public List<File> get() throws IOException {
            List<File> files = new ArrayList<>();
            for (Uri uri : uris) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    if (in == null) {
                        throw new IOException("cannot open " + uri);
                    }
                    files.add(compress(readAll(in)));
                }
            }
            return files;
        }

        private File compress(byte[] data) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not an image");
            }
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            // Doubles inSampleSize until the long side fits within 1280. For 4000x3000 that gives
            // 4, decoding about 1000x750. Luban sizes by its own rule.
            while (longSide / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap == null) {
                throw new IOException("cannot decode image");
            }
            int degrees = new ExifInterface(new ByteArrayInputStream(data)).getRotationDegrees();
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, jpeg);
            bitmap.recycle();
            return write(jpeg.toByteArray(), ".jpg");
        }

        private File write(byte[] data, String suffix) throws IOException {
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = File.createTempFile(String.valueOf(System.currentTimeMillis()), suffix, dir);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            return file;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
