package app.dispatch;

import app.hotupdate.HotUpdatePlugin;
import app.media.EventTask;

/** Callback object by kind. 13: hot-update event from PatchManager.startUpdate, posted to the plugin's event sink. */
public final class PluginAction {
    public final int kind;
    public final Object target;

    public PluginAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void invoke(Object event) {
        if (kind != 13) throw new IllegalStateException("No action for kind " + kind);
        HotUpdatePlugin plugin = (HotUpdatePlugin) target;
        plugin.mainHandler.post(new EventTask(21, plugin, event));
    }
}
