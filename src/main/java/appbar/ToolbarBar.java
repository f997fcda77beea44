package appbar;

import android.view.Window;
import android.widget.Toolbar;

// Action bar backed by a toolbar (appcompat ToolbarActionBar).
public class ToolbarBar {
    // The toolbar wrapper (ToolbarWidgetWrapper).
    public static class DecorToolbar {
        public Toolbar toolbar;

        public DecorToolbar(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }

    public Window.Callback windowCallback;
    public DecorToolbar decorToolbar;

    public ToolbarBar(Window.Callback windowCallback, DecorToolbar decorToolbar) {
        this.windowCallback = windowCallback;
        this.decorToolbar = decorToolbar;
    }
}
