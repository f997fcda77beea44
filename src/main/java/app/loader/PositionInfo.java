package app.loader;

import java.io.IOException;

/** Model loader: turns a model into its data. */
public interface PositionInfo extends SourceLoader {
    Object load(Object model) throws IOException;
}
