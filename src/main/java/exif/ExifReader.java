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
        return exif.getRotationDegrees();
    }
}
