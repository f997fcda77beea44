/*
 * Wires the app's plugins to one FlutterEngine: some go only through add, while others get their
 * method, message or event channels set up here directly on engine.messenger. Channel handlers
 * answer a call either on the spot or by handing the result object to a task that replies later.
 * The sensor dispatcher, scanner event holder and barcode scanner are built first because channel
 * handlers capture them, and they go through add only at the end. The scanner's start, stop and
 * analyzeImage calls share state through the BarcodeScanner object, namely its camera and its
 * pending result.
 */
package com.alnera.orsnjxuc;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import androidx.lifecycle.W_2;
import app.activity.ActivityHook;
import app.bridge.SessionEntryHandler;
import app.bridge.SharedStateHolder;
import app.camera.internal.CameraHandle;
import app.channel.ApiMessageHandler;
import app.dispatch.TaskRunner;
import app.media.EventTask;
import app.media.session.TaskDispatcher;
import app.messaging.MessageHandler;
import app.network.ConnectivityTask;
import app.plugin.MethodChannelResult;
import app.render.DelayedTask;
import app.scanner.BarcodeScanner;
import app.scanner.Session;
import app.sensors.SensorSession;
import app.sensors.SensorStreamHandler;
import compress.CompressTask;
import compression.VideoCompressHandler;
import app.buildinfo.AppBuildInfoPlugin;
import app.embedding.ActivityWrapper;
import app.hotupdate.HotUpdatePlugin;
import app.plugin.EngineBinding;
import app.plugin.EngineHook;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;
import java.util.Map;

/** The app's plugin registrant: attaches each plugin to the engine stand-in (and its activity, if any). */
public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    /**
     * Dereferences engine.context and engine.messenger throughout, so both must be set before this
     * runs; engine.activity may be null, in which case url_launcher gets the context and add skips
     * activity attachment.
     */
    public static void registerWith(FlutterEngine engine) {
        add(engine, new HotUpdatePlugin());
        add(engine, new AppBuildInfoPlugin());
        // url_launcher: one pigeon channel per call, answered by ApiMessageHandler over the api object (Context in b).
        W_2 urls = new W_2(engine.activity != null ? engine.activity : engine.context, null, null, 0);
        // Each handler gets the index i of its name, so the order of this array ties every channel
        // name to that index, and reordering it changes the pairing.
        String[] urlCalls = {"canLaunchUrl", "launchUrl", "openUrlInApp", "supportsCustomTabs", "closeWebView"};
        for (int i = 0; i < urlCalls.length; i++) {
            MessageHandler handler = new ApiMessageHandler(urls, i);
            // The channel name is the fixed prefix plus the call name; for example, index 1
            // registers the name ending in UrlLauncherApi.launchUrl. The lambda adapts the
            // messenger's reply to the handler's callback.
            engine.messenger.setMessageHandler("dev.flutter.pigeon.url_launcher_android.UrlLauncherApi." + urlCalls[i],
                    (message, reply) -> handler.handle(message, reply::reply));
        }
        // Looked up once, at registration, and captured by the handler below.
        ConnectivityManager connectivity = (ConnectivityManager) engine.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        new MethodChannel(engine.messenger, "dev.fluttercommunity.plus/connectivity").setMethodCallHandler((call, result) -> {
            // Only "check" is served; the connectivity task receives the result to answer, and it
            // runs wrapped in a DelayedTask built with 20.
            if (call.method.equals("check")) new DelayedTask(20, new ConnectivityTask(new ConnectivityTask.Connectivity(connectivity), result)).run();
            else result.notImplemented();
        });
        // One session backs both the method-channel dispatcher and the four event streams below.
        SensorSession session = new SensorSession((SensorManager) engine.context.getSystemService(Context.SENSOR_SERVICE));
        TaskDispatcher sensors = new TaskDispatcher(0, session);
        new MethodChannel(engine.messenger, "dev.fluttercommunity.plus/sensors/method").setMethodCallHandler(sensors);
        // Parallel arrays: sensorNames[i] pairs with streams[i], and the loop runs to
        // streams.length, so sensorNames needs at least as many entries in the same order.
        String[] sensorNames = {"accelerometer", "gyroscope", "magnetometer", "user_accel"};
        SensorStreamHandler[] streams = {session.getAccelerometerStreamHandler(), session.getGyroscopeStreamHandler(),
                session.getMagnetometerStreamHandler(), session.getUserAccelStreamHandler()};
        for (int i = 0; i < streams.length; i++) {
            // For example, the accelerometer handler is registered on the event channel whose name
            // ends in /sensors/accelerometer.
            new SessionEntryHandler(engine.messenger, "dev.fluttercommunity.plus/sensors/" + sensorNames[i]).setStreamHandler(streams[i]);
        }
        // Shared by the event channel below and by each scanning session that start creates, which
        // emits its maps through emitEvent.
        SharedStateHolder scanner = new SharedStateHolder();
        new SessionEntryHandler(engine.messenger, "dev.steenbakker.mobile_scanner/scanner/event").setStreamHandler(scanner);
        // mobile_scanner: analyzeImage answers through EventTask 28 (the barcodes, maybe none) or its default case (errors);
        // start opens a camera whose frames go to the analyzer, the barcodes found to the event channel.
        BarcodeScanner barcodes = new BarcodeScanner();
        new app.messaging.MethodChannel(engine.messenger, "dev.steenbakker.mobile_scanner/scanner/method").setMethodCallHandler((call, result) -> {
            switch (call.method) {
                case "analyzeImage":
                    // Stored on barcodes so that the EventTask runs can answer it later; a later
                    // analyzeImage call overwrites it.
                    barcodes.pendingResult = (MethodChannelResult) result;
                    // Decodes the file at filePath into a bitmap with rotation 0 and hands it to a
                    // new ML Kit barcode scanner; processing is asynchronous and returns a Task.
                    Task task = new com.google.mlkit.vision.barcode.BarcodeScanner().process(InputImage.fromBitmap(BitmapFactory.decodeFile(call.argument("filePath")), 0));
                    // Both listeners run on the main thread, so the method result is answered
                    // there.
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, v -> new EventTask(28, barcodes, v).run());
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> new EventTask(29, barcodes, e.getLocalizedMessage()).run());
                    break;
                case "start":
                    // Each start builds a fresh session: values from its first callback go to
                    // EventTask 26 with scanner, and values from its last callback are emitted as
                    // maps on the event channel.
                    Session scan = new Session(m -> new EventTask(26, scanner, m).run(), new com.google.mlkit.vision.barcode.BarcodeScanner(), v -> scanner.emitEvent((Map) v));
                    // A missing or non-true invertImage leaves bitmap conversion off.
                    scan.setConvertToBitmap(Boolean.TRUE.equals(call.argument("invertImage")));
                    barcodes.camera = new CameraHandle("0");
                    barcodes.camera.analyzer = new TaskDispatcher(0, scan);
                    // Answered right after setup; barcodes arrive later on the event channel, not
                    // in this reply.
                    result.success(null);
                    break;
                case "stop":
                    // A stop before any start has no camera to release and still answers success.
                    if (barcodes.camera != null) barcodes.camera.release();
                    result.success(null);
                    break;
                default:
                    result.notImplemented();
            }
        });
        new MethodChannel(engine.messenger, "flutter_image_compress").setMethodCallHandler((call, result) -> {
            if (call.method.equals("compressWithList")) {
                // Each compressWithList call runs on its own new thread, with the call and its
                // result wrapped in a CompressTask that replies from that thread.
                new Thread(new TaskRunner(7, new CompressTask(call, result), engine.context.getApplicationContext())).start();
            } else if (call.method.equals("showLog")) {
                // Sets a process-wide static flag; any argument other than Boolean true turns
                // logging off.
                config.CompressConfig.showLog = Boolean.TRUE.equals(call.arguments);
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
        // The handler also gets the messenger so that it can send progress on the same
        // video_compress channel name.
        new app.messaging.MethodChannel(engine.messenger, "video_compress").setMethodCallHandler(new VideoCompressHandler(engine.context, engine.messenger));
        // These three go through add only after the channels that capture them are set up.
        add(engine, sensors);
        add(engine, scanner);
        add(engine, barcodes);
    }

    /** Attaches the plugin as an engine hook or Flutter plugin, then to the engine's activity. */
    public static void add(FlutterEngine engine, Object plugin) {
        // A plugin implementing both EngineHook and FlutterPlugin gets both callbacks, each with
        // its own binding over the same context and messenger.
        if (plugin instanceof EngineHook) ((EngineHook) plugin).onAttachedToEngine(new EngineBinding(engine.context, engine.messenger));
        if (plugin instanceof FlutterPlugin) ((FlutterPlugin) plugin).onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(engine.context, engine.messenger));
        if (plugin instanceof ActivityHook && engine.activity != null) ((ActivityHook) plugin).onAttachedToActivity(new ActivityWrapper(engine.activity));
        // Every plugin passed in is recorded, even one that matched none of the hook types.
        engine.plugins.add(plugin);
    }
}
