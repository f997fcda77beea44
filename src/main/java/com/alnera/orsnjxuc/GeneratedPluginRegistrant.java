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
        androidx.lifecycle.W_2 urls = new androidx.lifecycle.W_2(engine.activity != null ? engine.activity : engine.context, null, null, 0);
        String[] urlCalls = {"canLaunchUrl", "launchUrl", "openUrlInApp", "supportsCustomTabs", "closeWebView"};
        for (int i = 0; i < 5; i++) { app.messaging.MessageHandler h = new app.channel2.ApiMessageHandler(urls, i); engine.messenger.setMessageHandler("dev.flutter.pigeon.url_launcher_android.UrlLauncherApi." + urlCalls[i], (m, r) -> h.handle(m, r::reply)); }
        app.media.session.TaskDispatcher sensors = new app.media.session.TaskDispatcher(0, new app.sensors.SensorSession((android.hardware.SensorManager) engine.context.getSystemService(android.content.Context.SENSOR_SERVICE)));
        engine.messenger.setMessageHandler("dev.fluttercommunity.plus/sensors/method", (m, r) -> sensors.onMethodCall(new F7.n_2(((io.flutter.plugin.common.MethodCall) m).method, ((io.flutter.plugin.common.MethodCall) m).arguments), new io.flutter.plugin.common.MethodChannel.Reply(r)));
        app.bridge2.SharedStateHolder scanner = new app.bridge2.SharedStateHolder();
        new app.bridge2.SessionEntryHandler(engine.messenger, "dev.steenbakker.mobile_scanner/scanner/event").setStreamHandler(scanner);
        new io.flutter.plugin.common.MethodChannel(engine.messenger, "flutter_image_compress").setMethodCallHandler((c, r) -> new Thread(new app.dispatch.TaskRunner(7, new compress.CompressTask(c, r), engine.context.getApplicationContext())).start());
        new app.messaging.MethodChannel(engine.messenger, "video_compress").setMethodCallHandler(new compression.VideoCompressHandler(engine.context));
        add(engine, sensors);
        add(engine, scanner);
    }

    /** Attaches the plugin as an engine hook or Flutter plugin, then to the engine's activity. */
    public static void add(FlutterEngine engine, Object plugin) {
        if (plugin instanceof EngineHook) ((EngineHook) plugin).onAttachedToEngine(new EngineBinding(engine.context, engine.messenger));
        if (plugin instanceof FlutterPlugin) ((FlutterPlugin) plugin).onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(engine.context, engine.messenger));
        if (plugin instanceof ActivityHook && engine.activity != null) ((ActivityHook) plugin).onAttachedToActivity(new ActivityWrapper(engine.activity));
        engine.plugins.add(plugin);
    }
}
