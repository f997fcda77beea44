/*
 * Transfers a fixed list of EXIF attribute names from a source file pointer to a target, then
 * saves the target once.
 */
package app.media;

import app.image.FilePointer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** Copies the main EXIF tags from one image to another and saves them. */
public class ExifCopier {
    static final List<String> TAGS = Arrays.asList("FNumber", "ExposureTime", "ISOSpeedRatings", "GPSAltitude", "GPSAltitudeRef",
            "FocalLength", "GPSDateStamp", "WhiteBalance", "GPSProcessingMethod", "GPSTimeStamp", "DateTime", "Flash",
            "GPSLatitude", "GPSLatitudeRef", "GPSLongitude", "GPSLongitudeRef", "Make", "Model", "Orientation");

    public static void copyExif(FilePointer source, FilePointer target) throws IOException {
        for (String tag : TAGS) {
            String value = source.getAttribute(tag);
            // Tags the source lacks (null) are skipped, so the target keeps whatever it already
            // had for them.
            if (value != null) {
                target.setAttribute(tag, value);
            }
        }
        // A single save after the loop writes every attribute that was set; an IOException here
        // propagates to the caller.
        target.saveAttributes();
    }
}
