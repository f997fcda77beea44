package com.alnera.orsnjxuc;

import android.content.Context;
import android.hardware.SensorManager;
import androidx.lifecycle.W_2;
import app.activity.ActivityHook;
import app.bridge2.SessionEntryHandler;
import app.bridge2.SharedStateHolder;
import app.channel2.ApiMessageHandler;
import app.dispatch.TaskRunner;
import app.media.session.TaskDispatcher;
import app.messaging.MessageHandler;
import app.sensors.SensorSession;
import compress.CompressTask;
import compression.VideoCompressHandler;
import app.buildinfo.AppBuildInfoPlugin;
import app.embedding.ActivityWrapper;
import app.hotupdate.HotUpdatePlugin;
import app.plugin.EngineBinding;
import app.plugin.EngineHook;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The app's plugin registrant: attaches each plugin to the engine stand-in (and its activity, if any). */
public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine engine) {
        add(engine, new HotUpdatePlugin());
        add(engine, new AppBuildInfoPlugin());
        // url_launcher: one pigeon channel per call, answered by ApiMessageHandler over the api object (Context in b).
        W_2 urls = new W_2(engine.activity != null ? engine.activity : engine.context, null, null, 0);
        String[] urlCalls = {"canLaunchUrl", "launchUrl", "openUrlInApp", "supportsCustomTabs", "closeWebView"};
        for (int i = 0; i < urlCalls.length; i++) {
            MessageHandler handler = new ApiMessageHandler(urls, i);
            engine.messenger.setMessageHandler("dev.flutter.pigeon.url_launcher_android.UrlLauncherApi." + urlCalls[i],
                    (message, reply) -> handler.handle(message, reply::reply));
        }
        TaskDispatcher sensors = new TaskDispatcher(0, new SensorSession((SensorManager) engine.context.getSystemService(Context.SENSOR_SERVICE)));
        engine.messenger.setMessageHandler("dev.fluttercommunity.plus/sensors/method", (message, reply) -> {
            MethodCall call = (MethodCall) message;
            sensors.onMethodCall(new F7.n_2(call.method, call.arguments), new MethodChannel.Reply(reply));
        });
        SharedStateHolder scanner = new SharedStateHolder();
        new SessionEntryHandler(engine.messenger, "dev.steenbakker.mobile_scanner/scanner/event").setStreamHandler(scanner);
        new MethodChannel(engine.messenger, "flutter_image_compress").setMethodCallHandler((call, result) -> {
            if (call.method.equals("compressWithList")) {
                new Thread(new TaskRunner(7, new CompressTask(call, result), engine.context.getApplicationContext())).start();
            } else if (call.method.equals("showLog")) {
                config.CompressConfig.showLog = Boolean.TRUE.equals(call.arguments);
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
        new app.messaging.MethodChannel(engine.messenger, "video_compress").setMethodCallHandler(new VideoCompressHandler(engine.context, engine.messenger));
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
