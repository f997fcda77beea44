/*
 * On create the activity builds an engine, points it back at itself and registers the generated
 * plugins. Then it calls configureFlutterEngine for subclasses, so plugins are always registered
 * before that hook runs. On destroy each plugin gets every detach callback whose interface it
 * implements, each with a new binding over the engine's context and messenger. Then the plugin
 * list is cleared and both links between activity and engine are dropped.
 */
package base;

import android.app.Activity;
import android.os.Bundle;
import app.activity.ActivityHook;
import app.plugin.EngineBinding;
import app.plugin.EngineHook;
import com.alnera.orsnjxuc.GeneratedPluginRegistrant;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

/** FlutterActivity role: creates the engine stand-in, registers the app's plugins, detaches them on destroy. */
public class BaseActivity extends Activity {
    public FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        flutterEngine.activity = this;
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        configureFlutterEngine(flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine engine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        FlutterEngine engine = flutterEngine;
        // With no engine, cleanup is skipped and only super.onDestroy runs.
        if (engine != null) {
            for (Object plugin : engine.plugins) {
                if (plugin instanceof ActivityHook) ((ActivityHook) plugin).onDetachedFromActivity();
                if (plugin instanceof EngineHook) ((EngineHook) plugin).onDetachedFromEngine(new EngineBinding(engine.context, engine.messenger));
                if (plugin instanceof FlutterPlugin) ((FlutterPlugin) plugin).onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(engine.context, engine.messenger));
            }
            engine.plugins.clear();
            engine.activity = null;
            flutterEngine = null;
        }
        super.onDestroy();
    }
}
