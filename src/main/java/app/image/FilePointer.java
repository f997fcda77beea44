package app.image;

import android.media.ExifInterface;

import java.io.IOException;

/** The EXIF data of one image file. */
public class FilePointer extends ExifInterface {
    public final String path;

    public FilePointer(String path) throws IOException {
        super(path);
        this.path = path;
    }
}
