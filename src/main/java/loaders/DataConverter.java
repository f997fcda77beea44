/*
 * Opens an InputStream over a byte array or File model.
 */
package loaders;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

// Converts a model to data (Glide loader converters). Kind 7: byte[] or File -> InputStream.
public class DataConverter {
    public final int kind;

    public DataConverter(int kind) {
        this.kind = kind;
    }

    public boolean accepts(Object model) {
        // Only these two types are accepted, whatever kind holds.
        return model instanceof byte[] || model instanceof File;
    }

    public InputStream convert(Object model) throws IOException {
        if (model instanceof byte[]) {
            return new ByteArrayInputStream((byte[]) model);
        }
        // Anything that is not a byte array is cast to File, so callers must check accepts first;
        // a missing file throws FileNotFoundException.
        return new FileInputStream((File) model);
    }
}
