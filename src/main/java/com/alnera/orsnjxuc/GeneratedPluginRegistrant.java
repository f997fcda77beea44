package com.alnera.orsnjxuc;

import app.activity.ActivityHook;
import app.buildinfo.AppBuildInfoPlugin;
import app.embedding.ActivityWrapper;
import app.hotupdate.HotUpdatePlugin;
import app.plugin.EngineBinding;
import app.plugin.EngineHook;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

/** The app's plugin registrant: attaches each plugin to the engine stand-in (and its activity, if any). */
public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine engine) {
        add(engine, new HotUpdatePlugin());
        add(engine, new AppBuildInfoPlugin());
    }

    /** Attaches the plugin as an engine hook or Flutter plugin, then to the engine's activity. */
    public static void add(FlutterEngine engine, Object plugin) {
        if (plugin instanceof EngineHook) ((EngineHook) plugin).onAttachedToEngine(new EngineBinding(engine.context, engine.messenger));
        if (plugin instanceof FlutterPlugin) ((FlutterPlugin) plugin).onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(engine.context, engine.messenger));
        if (plugin instanceof ActivityHook && engine.activity != null) ((ActivityHook) plugin).onAttachedToActivity(new ActivityWrapper(engine.activity));
        engine.plugins.add(plugin);
    }
}
