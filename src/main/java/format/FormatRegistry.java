package format;

import android.graphics.Bitmap;
import handler.FormatHandler;
import java.util.HashMap;
import java.util.Map;

// Image formats by the plugin's format index: 0 jpeg, 1 png, 3 webp (2, heic, has no handler).
public final class FormatRegistry {
    public static final Map<Integer, FormatHandler> handlers = new HashMap<>();

    static {
        handlers.put(0, new FormatHandler.BitmapHandler(Bitmap.CompressFormat.JPEG));
        handlers.put(1, new FormatHandler.BitmapHandler(Bitmap.CompressFormat.PNG));
        handlers.put(3, new FormatHandler.BitmapHandler(Bitmap.CompressFormat.WEBP));
    }
}
