/*
 * Adapts a DataConverter to the loader interface: handles asks the converter, and load performs
 * the conversion.
 */
package loaders;

import java.io.IOException;
import java.io.UncheckedIOException;

// Loader that converts the model with a DataConverter (Glide ByteArrayLoader/FileLoader).
public class ConvertingLoader implements ResourceLoader {
    public final int kind;
    public final DataConverter converter;

    public ConvertingLoader(int kind, DataConverter converter) {
        this.kind = kind;
        this.converter = converter;
    }

    @Override
    public boolean handles(Object model) {
        return converter.accepts(model);
    }

    @Override
    public Object load(Object model) {
        try {
            return converter.convert(model);
        } catch (IOException e) {
            // load declares no checked exceptions, so an IOException is rethrown as
            // UncheckedIOException with the cause kept.
            throw new UncheckedIOException(e);
        }
    }
}
