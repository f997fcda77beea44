/*
 * Bundles up to three objects with a kind number so that one of many unrelated callbacks can run
 * later as a Runnable. run() casts first, second and third back to the types the chosen case
 * expects, so the order of objects in the constructor call must match that case, or a
 * ClassCastException surfaces only at run time. The cases cover request success and failure
 * reporting, emoji font loading, job completion, future chaining, audio and video source opening,
 * media session key handling, audio track release, editing metrics, DRM and renderer event
 * forwarding, hot-update method calls and analytics queue updates. Cases 25, 26 and 27 form a
 * chain: 25 does the work and posts 26 or 27 to the main handler to deliver the outcome.
 */
package app.dispatch;

import app.support.EmojiCallback;
import app.support.FontProviderFinder;
import app.support.JobKeyResolver;

import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.media.metrics.EditingEndedEvent;
import android.media.metrics.EditingSession;
import android.media.metrics.MediaItemInfo;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import app.analytics.AnalyticsCollector;
import app.async.ErrorNotifier;
import app.async.HandlerHolder;
import app.audio.AudioSink;
import app.audio.TrackSelection;
import app.callback.Callback;
import app.codec.Compressor;
import app.codec.CompressorConfig;
import app.codec.EditingBuilder;
import app.codec.EditingMetrics;
import app.codec.EditingRequest;
import app.codec.ExportSession;
import app.codec.Extras;
import app.codec.ImageSink;
import app.codec.MetricsSession;
import app.concurrent.Cancelled;
import app.concurrent.ChainedFutureState;
import app.concurrent.FutureMapper;
import app.concurrent.FutureState;
import app.core.Entry;
import app.core.RequestCallback;
import app.core.Subscriber;
import app.data.DataSpec;
import app.failure.Failure;
import app.font.FontCallbackAdapter;
import app.font.FontProviderConfig;
import app.font.FontProviderImpl;
import app.helper.DeviceResizeHelper;
import app.holder.IntHolder;
import app.hotupdate.HotUpdateException;
import app.hotupdate.HotUpdatePlugin;
import app.hotupdate.PatchManager;
import app.jobs.JobInfo;
import app.jobs.JobListener;
import app.jobs.JobScheduler;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;
import kotlin.collections.MapsKt;
import app.logging.Logger;
import app.mapping.EventHolder;
import app.mapping.EventList;
import app.mapping.EventSource;
import app.mapping.ImmutableList;
import app.media.session.KeyEventHandler;
import app.media.session.KeyEventTarget;
import app.media.session.ListenerTarget;
import app.media.session.PlaybackState;
import app.media.session.PlayerCommand;
import app.media.session.PlayerControl;
import app.media.session.PlayerEventHandler;
import app.media.session.SessionState;
import app.media.session.SessionUpdater;
import app.media.source.MediaSource;
import app.messaging.EventSink;
import app.messaging.MethodCallRequest;
import app.plugin.MethodChannelResult;
import app.model.Request;
import app.notifier.EditingNotifier;
import app.notify.ResultNotifier;
import app.player.AnalyticsBridge;
import app.player.PeriodState;
import app.player.PlayerImpl;
import app.playback.PlayerBase;
import app.queue.QueueTracker;
import app.response.Response;
import app.runner.Runner;
import app.tasks.ListenerSetTask;
import app.tracks.EventListener;
import app.tracks.MediaPeriodId;
import app.tracks.PairHolder;
import app.tracks.ValueHolder;
import app.video.VideoSink;
import app.work.JobKey;
import app.bridge.SessionEntryHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs one of several small tasks, selected by {@code kind}, on the objects it was built with.
 */
public final class MultiTask
implements Runnable {
    /**
     * Chooses the branch in run(); values 0 to 28 have their own case and any other value runs the
     * analytics queue update.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Unlike ActionTask, the kind comes from the last argument here; the mapper is not stored
     * because run() converts requests statically.
     */
    public MultiTask(RequestCallback callback, RequestMapper mapper, Request request, Object object, int n) {
        this.kind = n;
        this.first = callback;
        this.second = request;
        this.third = object;
    }

    /**
     * Generic form used by most kinds, with the kind last; the three objects must be in the order
     * the chosen case casts them.
     */
    public MultiTask(Object object, Object object2, Object object3, int n) {
        this.kind = n;
        this.first = object;
        this.second = object2;
        this.third = object3;
    }

    /**
     * Fixes kind 12, which opens the audio sink's source with the data spec and reports the
     * outcome to the callback.
     */
    public MultiTask(AudioSink audioSink, DataSpec dataSpec, Callback callback) {
        this.kind = 12;
        Map map = Collections.EMPTY_MAP;
        this.first = audioSink;
        this.second = dataSpec;
        this.third = callback;
    }

    /**
     * Fixes kind 14, the video counterpart of kind 12.
     */
    public MultiTask(VideoSink videoSink, DataSpec dataSpec, Callback callback) {
        this.kind = 14;
        Map map = Collections.EMPTY_MAP;
        this.first = videoSink;
        this.second = dataSpec;
        this.third = callback;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                RequestCallback callback = (RequestCallback) this.first;
                Request request = (Request) this.second;
                Response response = (Response) this.third;
                // The request is converted through RequestMapper before the callback sees it; case
                // 1 does the same for failures.
                callback.onSuccess(RequestMapper.fromRequest(request), response);
                return;
            }
            case 1: {
                RequestCallback callback = (RequestCallback) this.first;
                Request request = (Request) this.second;
                Failure failure = (Failure) this.third;
                callback.onFailure(RequestMapper.fromRequest(request), failure);
                return;
            }
            case 2: {
                DeviceResizeHelper helper = (DeviceResizeHelper) this.first;
                EmojiCallback callback = (EmojiCallback) this.second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                try {
                    // A null config means the device has no emoji font provider; throwing sends
                    // control to the catch, which reports the failure and shuts the executor down.
                    FontProviderConfig config = FontProviderFinder.find(helper.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontProviderImpl provider = (FontProviderImpl) config.provider;
                    // The executor is assigned under the provider's lock, and this happens before
                    // the callback adapter is attached.
                    synchronized (provider.lock) {
                        provider.executor = executor;
                    }
                    config.provider.setCallback(new FontCallbackAdapter(callback, executor));
                } catch (Throwable e) {
                    callback.onFailure(e);
                    // The executor is shut down only on this failure path; on success it stays
                    // assigned to the provider.
                    executor.shutdown();
                }
                return;
            }
            case 3: {
                EventSink sink = (EventSink) this.first;
                String code = (String) this.second;
                String message = (String) this.third;
                // A null sink drops the error without reporting it anywhere.
                if (sink != null) {
                    sink.error(code, message, null);
                }
                return;
            }
            case 4: {
                JobScheduler scheduler = (JobScheduler) this.first;
                Future future = (ListenableFuture) this.second;
                JobInfo job = (JobInfo) this.third;
                // If get() throws, reschedule keeps its default of true and the listeners are
                // still told that the job finished.
                boolean reschedule = true;
                try {
                    reschedule = (Boolean) future.get();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                synchronized (scheduler.lock) {
                    JobKey key = JobKeyResolver.resolve(job.key);
                    String id = key.id;
                    // The job is removed only if the map still holds this exact instance, so a
                    // newer job stored under the same id is left in place.
                    if (scheduler.getJob(id) == job) {
                        scheduler.removeJob(id);
                    }
                    Logger.getInstance().log(JobScheduler.TAG, JobScheduler.class.getSimpleName() + " " + id + " executed; reschedule = " + reschedule);
                    ArrayList listeners = scheduler.listeners;
                    int size = listeners.size();
                    // Listeners are notified in list order while the scheduler lock is still held.
                    for (int i = 0; i < size; i++) {
                        ((JobListener) listeners.get(i)).onJobFinished(key, reschedule);
                    }
                }
                return;
            }
            case 5: {
                Throwable error = (Throwable) this.first;
                Subscriber subscriber = (Subscriber) this.second;
                List items = (List) this.third;
                // A non-null error takes precedence even if items were also supplied.
                if (error != null) {
                    subscriber.listener.onError(error);
                } else {
                    subscriber.listener.onSuccess(items);
                }
                return;
            }
            case 6: {
                ArrayList entries = (ArrayList) this.first;
                androidx.lifecycle.Observer observer = (androidx.lifecycle.Observer) this.second;
                String key = (String) this.third;
                try {
                    Object found = null;
                    int size = entries.size();
                    // Linear search for the first entry whose key equals the given key;
                    // Intrinsics.areEqual treats two nulls as equal.
                    for (int i = 0; i < size; i++) {
                        Object candidate = entries.get(i);
                        if (Intrinsics.areEqual(((Entry) candidate).getKey(), key)) {
                            found = candidate;
                            break;
                        }
                    }
                    Entry entry = (Entry) found;
                    if (entry != null) {
                        androidx.lifecycle.LiveData liveData = entry.getLiveData();
                        if (liveData != null) {
                            liveData.removeObserver(observer);
                        }
                    }
                } catch (IllegalArgumentException ignored) {
                }
                return;
            }
            case 7: {
                TaskSupplier supplier = (TaskSupplier) this.first;
                Handler handler = ((HandlerHolder) this.second).handler;
                MethodChannelResult result = (MethodChannelResult) this.third;
                try {
                    // The supplier runs on the current thread and only the outcome is posted to
                    // the handler; a null return fails when unboxed and is reported through
                    // ErrorNotifier.
                    boolean value = (Boolean) supplier.get();
                    handler.post(new ResultNotifier(result, value, 1));
                } catch (Exception e) {
                    handler.post(new ErrorNotifier(result, e));
                }
                return;
            }
            case 8: {
                PairHolder pair = (PairHolder) this.first;
                Object listener = this.second;
                ValueHolder value = (ValueHolder) this.third;
                ((EventListener) listener).onEvent(pair.first, (MediaPeriodId) pair.second, value);
                return;
            }
            case 9: {
                FutureState state = (ChainedFutureState) this.first;
                Runner runner = (Runner) this.second;
                PlaybackState result = (PlaybackState) this.third;
                int sdkInt = Util.SDK_INT;
                try {
                    // A state that is already cancelled skips both the runner and completion;
                    // otherwise the preset result completes the state only after the runner
                    // returns, and a throw from either step fails it.
                    if (!(state.value instanceof Cancelled)) {
                        runner.run();
                        state.complete(result);
                    }
                } catch (Throwable e) {
                    state.fail(e);
                }
                return;
            }
            case 10: {
                ListenableFuture future = (ListenableFuture) this.first;
                FutureState state = (ChainedFutureState) this.second;
                FutureMapper mapper = (FutureMapper) this.third;
                int sdkInt = Util.SDK_INT;
                Object value;
                try {
                    // Blocks until the source future finishes, ignoring interrupts. Cancellation
                    // of the source cancels the chained state, and an ExecutionException fails it
                    // with its cause, or with the wrapper itself when the cause is null.
                    value = Uninterruptibles.getUninterruptibly(future);
                } catch (CancellationException e) {
                    state.cancel(false);
                    return;
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    state.fail(cause != null ? cause : e);
                    return;
                } catch (RuntimeException | Error e) {
                    state.fail(e);
                    return;
                }
                try {
                    // The mapper's output is handed to completeWith; a throw from the mapper fails
                    // the chained state instead.
                    state.completeWith(mapper.apply(value));
                } catch (Throwable e) {
                    state.fail(e);
                }
                return;
            }
            case 11: {
                AudioSink sink = (AudioSink) this.first;
                Runnable onReady = (Runnable) this.second;
                Runnable otherwise = (Runnable) this.third;
                // Exactly one of the two caller-supplied actions runs, chosen by the sink's ready
                // flag; case 15 does the same for the video sink.
                if (sink.ready) {
                    onReady.run();
                } else {
                    otherwise.run();
                }
                return;
            }
            case 12: {
                AudioSink sink = (AudioSink) this.first;
                DataSpec dataSpec = (DataSpec) this.second;
                Map map = Collections.EMPTY_MAP;
                Callback callback = (Callback) this.third;
                try {
                    // Both outcomes go to the callback, but only RuntimeException is caught, so an
                    // Error propagates out of run().
                    sink.source.open(dataSpec);
                    callback.onSuccess(null);
                } catch (RuntimeException e) {
                    callback.onError(e);
                }
                return;
            }
            case 13:
                ((SessionEntryHandler) this.first).handle((TrackSelection) this.second, (Map.Entry) this.third);
                return;
            case 14: {
                VideoSink sink = (VideoSink) this.first;
                DataSpec dataSpec = (DataSpec) this.second;
                Map map = Collections.EMPTY_MAP;
                Callback callback = (Callback) this.third;
                try {
                    sink.source.open(dataSpec);
                    callback.onSuccess(null);
                } catch (RuntimeException e) {
                    callback.onError(e);
                }
                return;
            }
            case 15: {
                VideoSink sink = (VideoSink) this.first;
                Runnable onReady = (Runnable) this.second;
                Runnable otherwise = (Runnable) this.third;
                if (sink.ready) {
                    onReady.run();
                } else {
                    otherwise.run();
                }
                return;
            }
            case 16: {
                KeyEventHandler keyHandler = (KeyEventHandler) this.first;
                KeyEventTarget target = (KeyEventTarget) this.second;
                KeyEvent event = (KeyEvent) this.third;
                PlayerControl control = keyHandler.control;
                // If the control still tracks this target, the key event is dispatched directly;
                // otherwise a command is queued for the target's media source instead.
                if (control.hasTarget(target)) {
                    control.dispatchKeyEvent(event, false, false);
                } else {
                    PlayerEventHandler handler = control.handler;
                    MediaSource source = target.source;
                    handler.dispatch(1, new PlayerCommand(handler, 8), source, true);
                }
                // The pending event is cleared on both paths.
                keyHandler.pendingEvent = null;
                return;
            }
            case 17: {
                PlayerControl control = (PlayerControl) this.first;
                ListenerTarget target = (ListenerTarget) this.third;
                // Updates are skipped once the control is closed.
                if (!control.isClosed()) {
                    SessionState state = control.state;
                    SessionUpdater.update(state, target);
                }
                return;
            }
            case 18: {
                AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) this.first;
                Format format = (Format) this.second;
                DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) this.third;
                AudioRendererEventListener listener = dispatcher.listener;
                int sdkInt = Util.SDK_INT;
                listener.onAudioInputFormatChanged(format, evaluation);
                return;
            }
            case 19: {
                AudioTrack audioTrack = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                ListenerSet listeners = (ListenerSet) this.third;
                try {
                    // The finally block runs even if flush or release throws, so the pending count
                    // is decremented on every attempt.
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The listener notification is posted only while the handler's looper thread
                    // is still alive.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new ListenerSetTask(6, listeners));
                    }
                    // The shared release executor is shut down once no release is pending.
                    synchronized (AudioTrackAudioOutput.releaseExecutorLock) {
                        // Example: with two releases pending, the first run leaves 1 and keeps the
                        // executor; the second reaches 0, shuts the executor down and clears the
                        // shared field.
                        if (--AudioTrackAudioOutput.pendingReleaseCount == 0) {
                            ExecutorService executor = AudioTrackAudioOutput.releaseExecutor;
                            executor.shutdown();
                            AudioTrackAudioOutput.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
            case 20: {
                ImageSink sink = (ImageSink) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                Format format = (Format) this.third;
                sink.delegate.onImage(bitmap, format);
                return;
            }
            case 21: {
                ExportSession session = (ExportSession) this.first;
                EventSource source = (EventSource) this.second;
                EditingRequest request = (EditingRequest) this.third;
                EventHolder holder = session.holder;
                EventList events = source.getEvents();
                androidx.lifecycle.W_2 info = session.info;
                String sourceName = (String) info.c;
                String targetName = (String) info.d;
                Compressor compressor = (Compressor) holder.compressor;
                EditingBuilder builder = compressor.builder;
                int code = request.code;
                // Request code 7003 ends the session early when the compressor is already in state
                // 5 or 6 or is cancelled: the builder is reset to state 6, the compressor is
                // finished, and the state reset at the end of this case is skipped.
                if (code == 7003) {
                    int state = compressor.state;
                    if (state == 5 || state == 6 || compressor.isCancelled()) {
                        compressor.currentRequest = null;
                        compressor.currentSession = null;
                        builder.reset();
                        builder.state = 6;
                        Compressor.finish(compressor);
                        return;
                    }
                }
                // Otherwise the source's events are added, and non-null names from the session
                // info overwrite the builder's source and target.
                builder.sink.addEvents(events);
                if (sourceName != null) {
                    builder.source = sourceName;
                }
                if (targetName != null) {
                    builder.target = targetName;
                }
                builder.request = request;
                compressor.prepare();
                CompressorConfig config = builder.build();
                // The notifier goes out with event id -1 after the config is built and before any
                // metrics are reported.
                compressor.handler.sendEvent(-1, new EditingNotifier(compressor, config, request));
                if (compressor.hasSession()) {
                    IntHolder extraHolder = new IntHolder();
                    int extra;
                    // The extra value is used only when readExtra returns 2; any other return
                    // leaves -1, which skips setting the SDK version.
                    if (compressor.readExtra(extraHolder) == 2) {
                        extra = extraHolder.value;
                    } else {
                        extra = -1;
                    }
                    EditingMetrics metrics = compressor.metrics;
                    boolean cancelled = compressor.isCancelled();
                    MetricsSession metricsSession = metrics.session;
                    // The request code is mapped through ERROR_CODES, with 1 as the fallback when
                    // the code is not in the table.
                    EditingEndedEvent.Builder eventBuilder = metrics.createBuilder(3).setErrorCode(EditingMetrics.ERROR_CODES.get(code, 1));
                    if (extra != -1) {
                        Extras.setSdkVersion(eventBuilder, extra);
                    }
                    metrics.populate(eventBuilder, config, cancelled);
                    ArrayList items = EditingMetrics.collectItems(config.items);
                    for (int i = 0; i < items.size(); i++) {
                        EditingEventCompat.addMediaItem(eventBuilder, (MediaItemInfo) items.get(i));
                    }
                    EditingEventCompat.setMetadata(eventBuilder, EditingMetrics.buildMetadata(config));
                    EditingEndedEvent event = eventBuilder.build();
                    // The reported flag lets the ended event go out at most once per metrics
                    // session, and only when a platform editing session exists.
                    if (!metricsSession.reported) {
                        EditingSession editingSession = metricsSession.editingSession;
                        if (editingSession != null) {
                            editingSession.reportEditingEndedEvent(event);
                            metricsSession.reported = true;
                        }
                    }
                    // A failure while closing is logged rather than thrown, so the compressor
                    // state is still reset below.
                    try {
                        MetricsReporter.close(metricsSession);
                    } catch (Exception e) {
                        Log.e("EditingMetricsCollector", "error while closing the metrics reporter", e);
                    }
                }
                // Every path except the early return above ends here, with the compressor back in
                // state 0 and no current session.
                compressor.state = 0;
                compressor.currentSession = null;
                return;
            }
            case 22: {
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) this.first;
                DrmSessionEventListener listener = (DrmSessionEventListener) this.second;
                Exception error = (Exception) this.third;
                listener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, error);
                return;
            }
            case 23: {
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) this.first;
                DrmSessionEventListener listener = (DrmSessionEventListener) this.second;
                KeyRequestInfo info = (KeyRequestInfo) this.third;
                listener.K(dispatcher.windowIndex, dispatcher.mediaPeriodId, info);
                return;
            }
            case 24: {
                io.flutter.plugins.camera.Result handler = (io.flutter.plugins.camera.Result) this.first;
                String code = (String) this.second;
                String message = (String) this.third;
                // The code and message are wrapped in a camera error with no details and passed to
                // the result's error method.
                handler.error(new io.flutter.plugins.camera.FlutterError(code, message, null));
                return;
            }
            case 25: {
                MethodCallRequest call = (MethodCallRequest) this.first;
                HotUpdatePlugin plugin = (HotUpdatePlugin) this.second;
                Handler mainHandler = plugin.mainHandler;
                MethodChannelResult result = (MethodChannelResult) this.third;
                String empty = "";
                try {
                    String method = call.method;
                    Map response;
                    // The method name selects status, confirm or, for any other name, startUpdate.
                    if (Intrinsics.areEqual(method, "status")) {
                        response = PatchManager.status();
                    } else if (Intrinsics.areEqual(method, "confirm")) {
                        Object manager = PatchManager.INSTANCE;
                        String compiledPatchId = (String) call.getArgument("compiledPatchId");
                        // A missing patch id argument is replaced by an empty string before
                        // confirm is called.
                        String compiled = compiledPatchId == null ? "" : compiledPatchId;
                        String resourcePatchId = (String) call.getArgument("resourcePatchId");
                        response = PatchManager.confirm(compiled, resourcePatchId != null ? resourcePatchId : empty);
                    } else {
                        Object manager = PatchManager.INSTANCE;
                        Object arguments = call.arguments;
                        Map args = null;
                        if (arguments instanceof Map) {
                            args = (Map) arguments;
                        }
                        // When call.arguments is not a Map, startUpdate receives an empty map
                        // instead.
                        if (args == null) {
                            args = MapsKt.emptyMap();
                        }
                        response = PatchManager.startUpdate(args, new PluginAction(13, plugin));
                    }
                    // The work runs on the current thread; the response is posted to the main
                    // handler as kind 26, and any exception is posted as kind 27, so the result is
                    // answered on the main handler's thread.
                    mainHandler.post(new MultiTask(plugin, result, response, 26));
                } catch (Exception e) {
                    mainHandler.post(new MultiTask(plugin, result, e, 27));
                }
                return;
            }
            case 26: {
                HotUpdatePlugin plugin = (HotUpdatePlugin) this.first;
                MethodChannelResult result = (MethodChannelResult) this.second;
                Object value = this.third;
                // The result is dropped without an answer once the plugin is detached; case 27
                // checks the same flag.
                if (plugin.attached) {
                    result.success(value);
                }
                return;
            }
            case 27: {
                HotUpdatePlugin plugin = (HotUpdatePlugin) this.first;
                MethodChannelResult result = (MethodChannelResult) this.second;
                Exception error = (Exception) this.third;
                if (plugin.attached) {
                    boolean isHotUpdateError = error instanceof HotUpdateException;
                    HotUpdateException hotUpdateError;
                    if (isHotUpdateError) {
                        hotUpdateError = (HotUpdateException) error;
                    } else {
                        hotUpdateError = null;
                    }
                    String code;
                    // Only a HotUpdateException supplies its own code and message; any other
                    // exception, or a null field, falls back to internal_error and the generic
                    // message. Example: an IOException yields internal_error with the generic
                    // message even if it carries a message of its own.
                    if (hotUpdateError == null || (code = hotUpdateError.code) == null) {
                        code = "internal_error";
                    }
                    Throwable cause;
                    if (isHotUpdateError) {
                        cause = (HotUpdateException) error;
                    } else {
                        cause = null;
                    }
                    String message;
                    if (cause == null || (message = cause.getMessage()) == null) {
                        message = "Hot update operation failed";
                    }
                    result.error(code, message, null);
                }
                return;
            }
            case 28: {
                VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) this.first;
                Format format = (Format) this.second;
                DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) this.third;
                VideoRendererEventListener listener = dispatcher.listener;
                int sdkInt = Util.SDK_INT;
                listener.onVideoInputFormatChanged(format, evaluation);
                return;
            }
            default: {
                AnalyticsBridge bridge = (AnalyticsBridge) this.first;
                EventSource source = (EventSource) this.second;
                MediaPeriodId readingPeriod = (MediaPeriodId) this.third;
                AnalyticsCollector collector = bridge.collector;
                EventList events = source.getEvents();
                QueueTracker tracker = collector.queueTracker;
                PlayerBase player = collector.player;
                // The queue is replaced with a copy of the events. A non-empty list makes its
                // first element the playing period and the given period the reading period; an
                // empty list leaves both unchanged.
                tracker.queue = ImmutableList.copyOf(events);
                if (!events.isEmpty()) {
                    tracker.playingPeriod = (MediaPeriodId) events.get(0);
                    tracker.readingPeriod = readingPeriod;
                }
                // The current period is computed only when none is set yet; the timelines are then
                // refreshed from the player's timeline in either case.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = QueueTracker.findCurrentPeriod(player, (ImmutableList) tracker.queue, (MediaPeriodId) tracker.playingPeriod, (PeriodState) tracker.period);
                }
                tracker.updateTimelines(((PlayerImpl) player).getTimeline());
                return;
            }
        }
    }
}
