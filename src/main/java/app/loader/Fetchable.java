package app.loader;

import android.content.res.Resources;

import java.io.IOException;

/** Opens and closes raw resources as one stream type. */
public interface Fetchable {
    Class getStreamClass();

    Object openRawResource(Resources.Theme theme, Resources res, int id);

    void closeResource(Object resource) throws IOException;
}
