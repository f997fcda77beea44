/*
 * Runs one deferred action chosen by an integer kind, so one Runnable class stands in for many
 * small callbacks across playback metrics, audio rendering, export, camera, barcode scanning,
 * config and plugin event channels. Each instance holds the kind together with a target and a
 * payload. Both are typed as Object and cast inside run according to the kind, so a mismatched
 * pair fails with a ClassCastException only when run executes. The fields are final, so an
 * instance performs the same action every time it runs. Kinds 0 to 28 have their own branches, and
 * every other value falls to the barcode error branch.
 */
package app.media;

import app.plugin.Orientation;
import app.plugin.FontLoadCallback;
import app.plugin.MethodChannelResult;

import app.util.Checks;

import app.capture.CaptureListener;
import app.capture.ExposureUpdate;
import app.capture.ListenerHolder;

import app.wrapper.MultiDelegate;

import app.mapping.CountHolder;
import app.mapping.EventHolder;
import app.mapping.EventList;
import app.mapping.EventSource;
import app.mapping.ItemList;
import app.mapping.Limits;

import app.bridge.ObjectPair;
import app.bridge.MessageSender;
import app.bridge.ServiceHolder;
import app.bridge.SharedStateHolder;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.os.Handler;

import androidx.lifecycle.W_2;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import app.media.session.TaskDispatcher;

import app.editing.BitmapSink;
import app.editing.ClipState;
import app.codec.Compressor;
import app.codec.EditingBuilder;
import app.codec.ExportSession;
import app.editing.Frame;
import app.editing.FrameSource;
import app.editing.PlaybackState;
import app.editing.Timeline;
import app.editing.TimelineClipper;
import app.editing.TrackConfig;
import app.editing.TrackGroup;
import app.editing.TrackPeriod;
import app.editing.TrackSetBuilder;

import compression.CompressionResult;

import app.camerastate.CameraValue;
import app.preview.PreviewInfo;
import app.exposure.ExposureSetting;
import app.exposure.ExposureTracker;
import app.focus.FocusSetting;
import app.focus.FocusTracker;

import app.messaging.EventSink;
import app.messaging.BinaryMessenger;

import app.util.ReplyHandler;

import io.flutter.plugins.camera.Result;
import io.flutter.plugins.camera.Camera;

import java.util.Objects;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import app.callback.ValueCallback;

import app.events.ComponentProvider;
import app.component.Platform;

import app.scanner.Task;
import app.scanner.BarcodeScanner;

import app.oaid.ProfileInstallerTask;

import app.hotupdate.HotUpdatePlugin;

import app.executor.RunnableGuard;

import app.config.ConfigProvider;
import app.config.ConfigHolder;
import app.config.ConfigSnapshot;
import app.config.ConfigEvent;

import app.config.state.ConfigState;
import app.config.state.ConfigHandle;
import app.config.state.ConfigUpdate;

import app.format.TrackFormat;

import app.monitor.Gate;
import app.monitor.Monitor;

import app.event.Event;

import app.future.TaskFuture;

import app.failure.FailureCallback;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.reply.ResultHolder;

@SuppressWarnings("all")
public final class EventTask implements Runnable {

    /**
     * Selects the branch in run; kinds outside 0 to 28 reach the default branch rather than being
     * rejected.
     */
    public final int kind;
    /**
     * Receiver of the action, whose concrete type depends on kind, such as a listener, a result, a
     * scanner or a holder.
     */
    public final Object target;
    /**
     * Argument handed to the target. Its expected type also depends on kind, and some branches
     * accept null here.
     */
    public final Object payload;

    /**
     * The caller must pair kind with a target and payload of the types that branch casts to,
     * because nothing is checked until run.
     */
    public EventTask(int n, Object bundle, Object config) {
        this.kind = n;
        this.target = bundle;
        this.payload = config;
    }

    /**
     * Fixes kind to 24, so running this task stores the snapshot on the config provider and
     * dispatches an update.
     */
    public EventTask(ServiceHolder s, ConfigSnapshot snap, Gate gate) {
        this.kind = 24;
        this.target = s;
        this.payload = snap;
    }

    @Override
    public final void run() {
        // Each arm casts target and payload to the types it needs, and no arm falls through to
        // another.
        switch (this.kind) {
            // Kinds 0 and 1 hand the metrics or state event straight to the listener's playback
            // session.
            case 0 -> ((MediaMetricsListener) this.target).playbackSession.reportPlaybackMetrics((PlaybackMetrics) this.payload);
            case 1 -> ((MediaMetricsListener) this.target).playbackSession.reportPlaybackStateEvent((PlaybackStateEvent) this.payload);
            case 2 -> {
                AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
                CodecParameters parameters = (CodecParameters) this.payload;
                AudioRendererEventListener listener = dispatcher.listener;
                int level = Util.SDK_INT;
                listener.onAudioCodecParametersChanged(parameters);
            }
            case 3 -> {
                AudioRendererEventListener.EventDispatcher dispatcher2 = (AudioRendererEventListener.EventDispatcher) this.target;
                String decoderName = (String) this.payload;
                AudioRendererEventListener listener2 = dispatcher2.listener;
                int level = Util.SDK_INT;
                listener2.onAudioDecoderReleased(decoderName);
            }
            case 4 -> {
                FrameSource frameSource = (FrameSource) this.target;
                // The frame is wrapped together with its source and queued with event code -1, so
                // it is handled later on that queue rather than here.
                frameSource.queue.sendEvent(-1, new TaskDispatcher(frameSource, (Frame) this.payload));
            }
            // The bitmap is delivered to the sink unchanged.
            case 5 -> ((BitmapSink) this.target).onBitmap((Bitmap) this.payload);
            // Applies a session's events to the compressor's editing builder, then moves the
            // compressor's state machine forward according to its current state.
            case 6 -> {
                ExportSession session = (ExportSession) this.target;
                EventSource eventSource = (EventSource) this.payload;
                EventHolder eventHolder = session.holder;
                EventList eventList = eventSource.getEvents();
                W_2 labels = session.info;
                String str = (String) labels.c;
                String str2 = (String) labels.d;
                Compressor compressor = (Compressor) eventHolder.compressor;
                EditingBuilder editingBuilder = compressor.builder;
                // The events are added before any state is inspected, so every branch below sees
                // them in the builder.
                editingBuilder.sink.addEvents(eventList);
                // A null string leaves the builder's existing source or target as it was; only
                // non-null values overwrite it.
                if (str != null) {
                    editingBuilder.source = str;
                }
                if (str2 != null) {
                    editingBuilder.target = str2;
                }
                // The current session is cleared on every path, before the state checks run.
                compressor.currentSession = null;
                int y = compressor.state;
                if (y != 1) {
                    if (y == 2) {
                        compressor.playbackState = null;
                        compressor.state = 3;
                        long t = PlaybackState.defaultTime;
                        throw null;
                    }
                    if (y == 3) {
                        compressor.state = 4;
                        throw null;
                    }
                    // State 5 moves to 6 and starts an export of the timeline clipped from the
                    // clip state's position to the first period's clipping end.
                    if (y == 5) {
                        compressor.state = 6;
                        Timeline timeline = compressor.timeline;
                        Objects.requireNonNull(timeline);
                        // Only the first period of the first group supplies the clipping bounds
                        // used below.
                        TrackPeriod firstPeriod = (TrackPeriod) ((TrackGroup) ((ItemList) timeline.groups).get(0)).periods.get(0);
                        ClipState clipState = compressor.clipState;
                        Objects.requireNonNull(clipState);
                        MediaItem.ClippingConfiguration clipping = firstPeriod.mediaItem.clippingConfiguration;
                        long startOffset = clipping.startPositionUs;
                        long endValue = clipping.endPositionUs;
                        Timeline clipped = TimelineClipper.clip(compressor.timeline, clipState.position, endValue,
                                clipState.anchor, true, true);
                        Objects.requireNonNull(compressor.playbackState);
                        PlaybackState playbackState = compressor.playbackState;
                        // The playback state must still be 1 before it moves to 2 and is handed to
                        // the export, which keeps the export from starting twice on the same
                        // state.
                        Checks.checkState(playbackState.state == 1);
                        playbackState.state = 2;
                        // The start offset is relative to the clip's start. For example, a clip
                        // position of 5,000,000 us with a clipping start of 2,000,000 us gives
                        // 3,000,000 us.
                        compressor.startExport(clipped, compressor.playbackState, compressor.output,
                                clipState.position - startOffset);
                    } else if (y == 6) {
                        compressor.clipState = null;
                        editingBuilder.state = 1;
                        Compressor.advance(compressor);
                    } else {
                        Compressor.advance(compressor);
                    }
                } else {
                    // State 1 moves to 2 and rebuilds the timeline into a copy, one new group per
                    // original group, with every group's builder sharing the same count holder.
                    compressor.state = 2;
                    Timeline timeline = compressor.timeline;
                    Objects.requireNonNull(timeline);
                    Integer mode = 2;
                    int threshold = Limits.threshold;
                    CountHolder countHolder = new CountHolder(mode);
                    Timeline timeline2 = timeline.copy();
                    ItemList groups = (ItemList) timeline.groups;
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < groups.size(); i++) {
                        EventList list = ((TrackGroup) groups.get(i)).periods;
                        ArrayList<TrackPeriod> arrayList2 = new ArrayList<>();
                        for (int i2 = 0; i2 < list.count; i2++) {
                            TrackPeriod trackPeriod = (TrackPeriod) list.get(i2);
                            TrackConfig configA = trackPeriod.toConfig();
                            MediaItem mediaItem = trackPeriod.mediaItem;
                        // Only the first period of each group gets a rebuilt clipping
                        // configuration. Later periods are copied from their configs without
                        // changes.
                        if (i2 == 0) {
                                MediaItem.ClippingConfiguration.Builder renderersFactory = mediaItem.clippingConfiguration.buildUpon();
                                long orDefault = mediaItem.clippingConfiguration.startPositionMs;
                                long q = Util.usToMs(Util.msToUs(0L) + orDefault);
                                // The recomputed start must not be negative, or the argument check
                                // rejects it before it is stored.
                                Checks.checkArgument(q >= 0);
                                renderersFactory.startPositionMs = q;
                                MediaItem.ClippingConfiguration clippingConfiguration = new MediaItem.ClippingConfiguration(renderersFactory);
                                MediaItem.Builder builder3 = mediaItem.buildUpon();
                                builder3.clippingConfiguration = clippingConfiguration.buildUpon();
                                configA.mediaItem = builder3.build();
                            }
                            arrayList2.add(new TrackPeriod(configA));
                        }
                        TrackSetBuilder configBuilder = new TrackSetBuilder(countHolder);
                        configBuilder.items.addAll(arrayList2);
                        arrayList.add(new TrackGroup(configBuilder));
                    }
                    // The new groups replace the copy's groups, and build is called on the copy
                    // only after all of them have been collected.
                    timeline2.setGroups(arrayList);
                    timeline2.build();
                    Objects.requireNonNull(compressor.playbackState);
                    PlaybackState trackSelections = compressor.playbackState;
                    // As in the state 5 path, the playback state must be 1 and is advanced to 2.
                    Checks.checkState(trackSelections.state == 1);
                    trackSelections.state = 2;
                    throw null;
                }
            }
            case 7 -> {
                Selection selection = (Selection) this.target;
                ListenerHolder holder = (ListenerHolder) this.payload;
                new HashSet<>().addAll(selection != null ? selection.items : Collections.emptySet());
                Objects.requireNonNull((CaptureListener) holder.listener);
            }
            // Reports failure under the fixed code COMPRESSION_ERROR, with the payload string as
            // the message and no details.
            case 8 -> ((MethodChannelResult) this.target).error("COMPRESSION_ERROR", (String) this.payload, null);
            // The compression result is turned into its reply form before it is sent as success.
            case 9 -> ((MethodChannelResult) this.target).success(((CompressionResult) this.payload).toResult());
            // Sends only the value held in the camera value, not the wrapper.
            case 10 -> ((Result) this.target).success(((CameraValue) this.payload).value);
            case 11 -> {
                // Collects preview size, the exposure and focus settings and region support, then
                // posts one ExposureUpdate to the handler held in the camera's Dart messenger.
                io.flutter.plugins.camera.CameraStateCallback handler = (io.flutter.plugins.camera.CameraStateCallback) this.target;
                PreviewInfo previewInfo = (PreviewInfo) this.payload;
                Camera camera = handler.camera;
                W_2 dartMessenger = camera.dartMessenger;
                // The exposure and focus settings are read from the feature map under these keys.
                // A missing key yields null and then fails on the cast-and-read.
                ExposureSetting exposureMode = ((ExposureTracker) camera.cameraFeatures.featureMap.get("EXPOSURE_LOCK")).setting;
                FocusSetting focusMode = ((FocusTracker) camera.cameraFeatures.featureMap.get("AUTO_FOCUS")).setting;
                Integer maxExposureRegions = (Integer) ((CameraCharacteristics) camera.cameraFeatures.getExposurePoint().cameraProperties.cameraCharacteristics).get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                // A point is reported as supported only when the characteristic is present and
                // allows at least one region, so a null or 0 value gives false.
                boolean exposurePointSupported = maxExposureRegions != null && maxExposureRegions > 0;
                Integer maxFocusRegions = (Integer) ((CameraCharacteristics) camera.cameraFeatures.getFocusPoint().cameraProperties.cameraCharacteristics).get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                boolean focusPointSupported = maxFocusRegions != null && maxFocusRegions > 0;
                ((Handler) dartMessenger.c).post(new ExposureUpdate(dartMessenger, previewInfo.size.getWidth(), previewInfo.size.getHeight(),
                        exposurePointSupported, focusPointSupported, exposureMode, focusMode));
            }
            // Converts the plugin's orientation to the platform enum and sends it on the global
            // orientation channel.
            case 12 -> {
                W_2 tuple2 = (W_2) this.target;
                Orientation orientation = (Orientation) this.payload;
                MultiDelegate multiDelegate = (MultiDelegate) tuple2.b;
                io.flutter.plugins.camera.PlatformDeviceOrientation orientationConvert;
                switch (orientation) {
                    case PORTRAIT_UP:
                        orientationConvert = io.flutter.plugins.camera.PlatformDeviceOrientation.PORTRAIT_UP;
                        break;
                    case PORTRAIT_DOWN:
                        orientationConvert = io.flutter.plugins.camera.PlatformDeviceOrientation.PORTRAIT_DOWN;
                        break;
                    case LANDSCAPE_LEFT:
                        orientationConvert = io.flutter.plugins.camera.PlatformDeviceOrientation.LANDSCAPE_LEFT;
                        break;
                    case LANDSCAPE_RIGHT:
                        orientationConvert = io.flutter.plugins.camera.PlatformDeviceOrientation.LANDSCAPE_RIGHT;
                        break;
                    // Any orientation not listed above is reported as PORTRAIT_UP.
                    default:
                        orientationConvert = io.flutter.plugins.camera.PlatformDeviceOrientation.PORTRAIT_UP;
                        break;
                }
                ProfileInstallerTask profileInstallerTask = new ProfileInstallerTask(18);
                MessageSender messageSender = new MessageSender(
                        (BinaryMessenger) multiDelegate.value,
                        "dev.flutter.pigeon.camera_android.CameraGlobalEventApi.deviceOrientationChanged",
                        io.flutter.plugins.camera.PigeonCodec.INSTANCE,
                        null, 6);
                // The orientation travels as the only element of a one-item list.
                messageSender.send(
                        new ArrayList<>(Collections.singletonList(orientationConvert)),
                        new ReplyHandler(profileInstallerTask, "dev.flutter.pigeon.camera_android.CameraGlobalEventApi.deviceOrientationChanged", 7));
            }
            // Passes the payload through as the success value, with no conversion; it may be null.
            case 13 -> ((Result) this.target).success(this.payload);
            // Sends an error message on a per-camera error channel.
            case 14 -> {
                W_2 dartMessenger = (W_2) this.target;
                String message = (String) this.payload;
                ObjectPair messageHolder = (ObjectPair) dartMessenger.d;
                ProfileInstallerTask profileInstallerTask = new ProfileInstallerTask(18);
                // The suffix from the pair's second slot is appended to the base name, so the
                // channel differs for each pair, and the pair's first slot provides the messenger.
                String channelName = "dev.flutter.pigeon.camera_android.CameraEventApi.error" + ((String) messageHolder.second);
                MessageSender messageSender = new MessageSender(
                        (BinaryMessenger) messageHolder.first,
                        channelName,
                        io.flutter.plugins.camera.PigeonCodec.INSTANCE,
                        null, 6);
                messageSender.send(
                        new ArrayList<>(Collections.singletonList(message)),
                        new ReplyHandler(profileInstallerTask, channelName, 4));
            }
            case 15 -> {
                RunnableGuard guard = (RunnableGuard) this.target;
                Runnable runnable4 = (Runnable) this.payload;
                // requireNonNull throws on a null guard before the runnable starts, so finish is never
                // skipped after a run.
                Objects.requireNonNull(guard);
                try {
                    runnable4.run();
                } finally {
                    guard.finish();
                }
            }
            case 16 -> {
                ResultHolder resultHolder = (ResultHolder) this.target;
                // The list is passed as the success value as it is, without being copied or
                // converted.
                ArrayList resultList = (ArrayList) this.payload;
                resultHolder.result.success(resultList);
            }
            case 17 -> {
                MediaCodecRenderer renderer = (MediaCodecRenderer) this.target;
                FormatHolder outputFormatHolder = (FormatHolder) this.payload;
                // Recomputes a value from the renderer's output format and its current input
                // format and stores it in the renderer's field.
                renderer.N0.set(renderer.S(outputFormatHolder, renderer.inputFormat, 0));
            }
            case 18 -> {
                ((Consumer<MediaSourceEventListener>) this.target).accept((MediaSourceEventListener) this.payload);
            }
            case 19 -> {
                ((FontLoadCallback) this.target).onFontLoaded((Typeface) this.payload);
            }
            case 20 -> {
                // The provider is queried at run time, so the callback gets the value current at
                // that moment rather than one taken when the task was created.
                ComponentProvider provider = (ComponentProvider) this.target;
                ((ValueCallback) this.payload).onValue(provider.get());
            }
            // Forwards the map to the plugin's event sink only while the plugin is attached and
            // the sink is set; otherwise the map is dropped without error.
            case 21 -> {
                HotUpdatePlugin plugin = (HotUpdatePlugin) this.target;
                Map map = (Map) this.payload;
                if (plugin.attached) {
                    EventSink eventSink = plugin.eventSink;
                    if (eventSink != null) {
                        eventSink.success(map);
                    }
                }
            }
            case 22 -> {
                ServiceHolder serviceHolder2 = (ServiceHolder) this.target;
                Event event = (Event) this.payload;
                ConfigHolder configHolder = (ConfigHolder) serviceHolder2.holder;
                int version = Platform.version;
                // The event is wrapped and sent to the provider's event queue with code 25.
                configHolder.provider.eventQueue.send(25, new ConfigEvent(event));
            }
            // Waits on the monitor's lock, then dispatches a task bound to the handle for the
            // current source format, and finally clears the provider's snapshot.
            case 23 -> {
                ServiceHolder serviceHolder3 = (ServiceHolder) this.target;
                Monitor monitor = (Monitor) this.payload;
                Monitor monitor2 = monitor;
                // Entering and leaving the lock blocks until any thread that holds it has released
                // it. Nothing is done while holding it.
                synchronized (monitor) {
                }
                ConfigHolder configHolder = (ConfigHolder) serviceHolder3.holder;
                int version = Platform.version;
                ConfigProvider configProvider = configHolder.provider;
                ConfigState configState = configProvider.state;
                ConfigHandle handle = configState.handleFor((TrackFormat) configState.source.value);
                configState.dispatch(handle, 1020, new Task(handle, monitor2, 11));
                // The snapshot is cleared only after the dispatch call returns, the reverse of
                // kind 24, which stores it before dispatching.
                configProvider.snapshot = null;
            }
            case 24 -> {
                ServiceHolder serviceHolder = (ServiceHolder) this.target;
                ConfigSnapshot configSnapshot = (ConfigSnapshot) this.payload;
                ConfigHolder configHolder2 = (ConfigHolder) serviceHolder.holder;
                int version = Platform.version;
                ConfigProvider configProvider2 = configHolder2.provider;
                // The snapshot is set on the provider before the update is dispatched on the
                // current handle.
                configProvider2.snapshot = configSnapshot;
                ConfigState configState2 = configProvider2.state;
                configState2.dispatch(configState2.current(), 1017, new ConfigUpdate(11));
            }
            // Sends the payload to the primary event sink, or drops it when no sink is set.
            case 25 -> {
                SharedStateHolder holder2 = (SharedStateHolder) this.target;
                Object obj = this.payload;
                EventSink sink = (EventSink) holder2.primary;
                if (sink != null) {
                    sink.success(obj);
                }
            }
            case 26 -> {
                SharedStateHolder sharedStateHolder = (SharedStateHolder) this.target;
                String message = (String) this.payload;
                EventSink eventSink = (EventSink) sharedStateHolder.primary;
                // Barcode errors reach the stream only while a sink is set, under the code
                // MOBILE_SCANNER_BARCODE_ERROR.
                if (eventSink != null) {
                    eventSink.error("MOBILE_SCANNER_BARCODE_ERROR", message, null);
                }
            }
            // Blocks the running thread until the future completes. Its value is discarded.
            case 27 -> {
                Future future = (TaskFuture) this.target;
                FailureCallback callback = (FailureCallback) this.payload;
                try {
                    future.get();
                } catch (Exception e) {
                    callback.onFailure();
                }
            }
            // Answers the scanner's pending call with a map holding the name barcode and the list
            // under data.
            case 28 -> {
                BarcodeScanner barcodeScanner = (BarcodeScanner) this.target;
                List list2 = (List) this.payload;
                MethodChannelResult methodChannelResult = barcodeScanner.pendingResult;
                if (methodChannelResult != null) {
                    methodChannelResult.success(MapsKt.mapOf(new Pair<>("name", "barcode"), new Pair<>("data", list2)));
                }
                // The pending result is cleared even when it was already null, so each pending
                // call is answered at most once.
                barcodeScanner.pendingResult = null;
            }
            // Handles kind 29 and any other unlisted kind as a barcode error for the pending call,
            // then clears it as kind 28 does.
            default -> {
                BarcodeScanner barcodeScanner2 = (BarcodeScanner) this.target;
                String str5 = (String) this.payload;
                MethodChannelResult methodChannelResult2 = barcodeScanner2.pendingResult;
                if (methodChannelResult2 != null) {
                    methodChannelResult2.error("MOBILE_SCANNER_BARCODE_ERROR", str5, null);
                }
                barcodeScanner2.pendingResult = null;
            }
        }
    }}
