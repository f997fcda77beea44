/*
 * Reads EXIF metadata from a stream and turns its orientation tag into a rotation in degrees. The
 * constructor parses the header once, and rotationDegrees then only queries the parsed attributes.
 */
package exif;

import android.media.ExifInterface;
import java.io.IOException;
import java.io.InputStream;

public class ExifReader {
    public final ExifInterface exif;

    public ExifReader(InputStream input) throws IOException {
        exif = new ExifInterface(input);
    }

    public int rotationDegrees() {
        // A missing tag reads as normal and gives 0. Each mirrored orientation returns the
        // rotation it is grouped with, so the mirror itself is not reported.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }
}
