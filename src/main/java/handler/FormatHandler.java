/*
 * Recompresses encoded image bytes into an output stream. BitmapHandler implements this with a
 * chosen Android compress format. It decodes with subsampling, shrinks the image toward the
 * requested minimum size, rotates it and encodes it. When EXIF must be kept for JPEG output, it
 * passes the data through two cache files so the original metadata can be copied onto the new
 * image.
 */
package handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import app.image.FilePointer;
import app.media.ExifCopier;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public interface FormatHandler {
    void compress(Context context, byte[] bytes, OutputStream out, int minWidth, int minHeight, int quality,
            int rotate, boolean keepExif, int inSampleSize) throws Exception;

    // Decodes, scales down to at least minWidth x minHeight, rotates and re-encodes.
    class BitmapHandler implements FormatHandler {
        public final Bitmap.CompressFormat format;

        public BitmapHandler(Bitmap.CompressFormat format) {
            this.format = format;
        }

        @Override
        public void compress(Context context, byte[] bytes, OutputStream out, int minWidth, int minHeight,
                int quality, int rotate, boolean keepExif, int inSampleSize) throws Exception {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // BitmapFactory needs at least 1 here. A value of 2 decodes a 4000x3000 image as
            // 2000x1500.
            options.inSampleSize = Math.max(1, inSampleSize);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // decodeByteArray returns null rather than throwing on unreadable data.
            if (bitmap == null) throw new IllegalArgumentException("cannot decode image");
            // The larger ratio keeps both sides at or above the minimum, and the cap at 1 means
            // images are never enlarged. For example, 2000x1500 with a minimum of 1000x1000 gives
            // max(0.5, 0.667) = 0.667, which yields about 1333x1000.
            float scale = Math.min(1f, Math.max((float) minWidth / bitmap.getWidth(), (float) minHeight / bitmap.getHeight()));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // Rotation is added after scaling, and createBitmap with filter set to true smooths
            // the resampled pixels.
            matrix.postRotate(rotate);
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Only JPEG output with keepExif takes the file path; every other case encodes
            // straight to out without metadata.
            if (!keepExif || format != Bitmap.CompressFormat.JPEG) {
                result.compress(format, quality, out);
                return;
            }
            // ExifCopier works on files; orientation stays behind, as the pixels are already turned.
            File src = File.createTempFile("src", ".jpg", context.getCacheDir());
            // createTempFile gives each call unique names in the app cache directory.
            File dst = File.createTempFile("dst", ".jpg", context.getCacheDir());
            Files.write(src.toPath(), bytes);
            try (OutputStream o = new FileOutputStream(dst)) {
                result.compress(format, quality, o);
            }
            FilePointer source = new FilePointer(src.getPath());
            source.setAttribute("Orientation", null);
            ExifCopier.copyExif(source, new FilePointer(dst.getPath()));
            // The re-encoded JPEG, now carrying the copied metadata, is streamed to the caller.
            out.write(Files.readAllBytes(dst.toPath()));
            src.delete();
            dst.delete();
        }
    }
}
