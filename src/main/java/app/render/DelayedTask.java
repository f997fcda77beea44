/*
 * Runs one of many small deferred jobs chosen by taskId, each casting payload to the type that job
 * needs. Jobs cover video graph and GL cleanup, analytics and listener release, media item
 * sequencing and muxer timeouts, registry refresh, camera and channel replies, network capability
 * lookup, activity recreation, surface release and player message delivery. A task does nothing
 * itself until run() is called, usually after being posted to an executor or handler. Any taskId
 * without a case, including 29 from the TargetMessage constructor, runs the default branch.
 */
package app.render;

import app.activity.DeferredRunner;
import app.activity.PendingAction;
import app.analytics.AnalyticsEvent;
import app.bridge.MessageChannel;
import app.bridge.ObjectPair;
import app.bridge.Responder;
import app.bridge.ValuePair;
import app.callbacks.EmptyCallback;
import kotlin.jvm.internal.Intrinsics;
import app.compat.RecreateHelper;
import app.compat.RecreationCallbacks;
import app.concurrent.IndexedRunnable;
import app.decode.DecodeTask;
import app.decode.Decompressor;
import app.events.Logs;
import app.codec.CompressionResultListener;
import app.codec.Compressor;
import app.export.EditItem;
import app.codec.EditingRequest;
import app.export.EditingSession;
import app.export.LoaderAdvanceTask;
import app.export.PendingFrame;
import app.export.SequenceLoader;
import app.mapping.EventHolder;
import app.mapping.EventList;
import app.messaging.BinaryMessenger;
import app.network.ConnectivityTask;
import app.player.PlaybackFailure;
import app.player.PlaybackLoop;
import app.player.TargetMessage;
import app.registry.Entry;
import app.registry.EntryKey;
import app.registry.Registry;
import app.registry.RegistryClient;
import app.replies.ChannelReply;
import app.runnables.PairedRunnable;
import app.hotupdate.HotUpdatePlugin;
import app.workers.BackgroundWorker;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.media3.common.util.GlUtil;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Log;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import java.util.Objects;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DelayedTask implements Runnable {
  /**
   * The payload's runtime type must match the cast in this id's branch, or run() throws
   * ClassCastException.
   */
  public final int taskId;
  public final Object payload;

  /**
   * The scheduler is not stored. Id 29 has no case, so run() takes the default branch and delivers
   * the message.
   */
  public DelayedTask(PlaybackLoop scheduler, TargetMessage message) {
      this.taskId = 29;
      this.payload = message;
  }

  public DelayedTask(int taskId, Object payload) {
      this.taskId = taskId;
      this.payload = payload;
  }

  @Override
  public void run() {
    int taskId = this.taskId;
    switch (taskId) {
      case 0:{
        MultiInputGraph graph = (MultiInputGraph) this.payload;
        try {
        // A failure releasing GL objects is logged and swallowed, so later cleanup is not
        // interrupted.
        graph.glObjectsProvider.release(GlUtil.getDefaultEglDisplay());
        } catch (Exception e) {
            Log.e("MultiInputVG", "Error releasing GlObjectsProvider", e);
        }
        break;
    }

    case 1: {
        MetricsBuilderHelper multiInputVideoGraph = (MetricsBuilderHelper) this.payload;
        MultiInputGraph videoGraph = multiInputVideoGraph.graph;
        // The end callback receives the last presentation time the graph recorded.
        videoGraph.listener.onEnded(videoGraph.lastPresentationTimeUs);
        break;
    }

    case 2:{
        GraphTask task = (GraphTask) this.payload;
        MultiInputGraph graph = task.graph;
        graph.downstream.handle(task.value);
        break;
    }

    case 3: {
        PendingAction j2 = (PendingAction) this.payload;
        Runnable r = j2.action;
        // Clearing the action after it runs makes a second run() a no-op; if the action throws, it
        // stays set.
        if (r != null) {
            r.run();
            j2.action = null;
        }
        break;
    }
      case 4: {
          DeferredRunner n2 = (DeferredRunner) this.payload;
          DeferredRunner.execute(n2);
          break;
      }

    case 5: {
        DefaultAnalyticsCollector a = (DefaultAnalyticsCollector) this.payload;
        // Event 1028 with AnalyticsEvent(15) is sent before the listener set is released.
        a.sendEvent(a.generateCurrentPlayerMediaPeriodEventTime(), 1028, new AnalyticsEvent(15));
        a.listeners.release();
        break;
    }

    case 6: {
        ListenerSet listenerSet = (ListenerSet) this.payload;
        // Every listener is told onReleased under event flag -1.
        listenerSet.sendEvent(-1, listener -> ((AudioTrackAudioOutput.Listener) listener).onReleased());
        break;
    }

    case 7: {
        SequenceLoader loader = (SequenceLoader) this.payload;
        // A one-pixel ARGB_8888 bitmap holding the given colour value is added as an input image.
        loader.addBitmap(Bitmap.createBitmap(new int[]{-16777216}, 1, 1, Bitmap.Config.ARGB_8888));
        break;
    }

    case 8:{
        PendingFrame frame = (PendingFrame) this.payload;
        frame.process();
        break;
    }

    case 9:{
        LoaderAdvanceTask mp4cutter = (LoaderAdvanceTask) this.payload;
        try {
            SequenceLoader runnable = mp4cutter.loader;
            // Once the loader is released, this job does nothing.
            if (!runnable.released) {
                runnable.onItemEnded();
                // The finished item's duration is added to the running total before its loader is
                // released.
                mp4cutter.processedDurationUs += mp4cutter.loader.currentDurationUs;
                mp4cutter.loader.currentLoader.release();
                mp4cutter.loader.decodeStarted = false;
                SequenceLoader mp4 = mp4cutter.loader;
                // With 3 items and currentIndex 2, next is 3, which equals size, so the index
                // wraps to 0 and loopCount goes up by one.
                int next = mp4.currentIndex + 1;
                mp4.currentIndex = next;
                EventList editing = mp4.items;
                // Wraps around to the first item and counts one more loop.
                if (next == editing.size) {
                    mp4cutter.loader.currentIndex = 0;
                    mp4cutter.loader.loopCount++;
                }
                EditItem event = (EditItem) editing.get(mp4cutter.loader.currentIndex);
                SequenceLoader compressor = mp4cutter.loader;
                // The next item's loader is bound to the current thread's Looper and started at
                // once.
                compressor.currentLoader = compressor.loaderFactory.createLoader(event, Looper.myLooper(), mp4cutter.loader, mp4cutter.loader.settings);
                mp4cutter.loader.currentLoader.start();
            }
        } catch (RuntimeException e) {
            // Any RuntimeException during the switch is reported through onError with code 1000
            // instead of escaping run().
            mp4cutter.loader.onError(EditingRequest.wrap(e, 1000));
        }
        break;
    }

    case 10: {
        CompressionResultListener output = (CompressionResultListener) this.payload;
        Compressor compressor = output.compressor;
        long ms = compressor.maxDelayMs;
        LinkedHashMap map = TraceLog.events;
                synchronized (TraceLog.class) {
                } 
                Locale locale = Locale.US;

                // With maxDelayMs 10000 this reads: Abort: no output sample written in the last
                // 10000 milliseconds. DebugTrace: "Tracing disabled".
                String t = "Abort: no output sample written in the last " + ms + " milliseconds. DebugTrace: \"" + "Tracing disabled" + '\"';
                IllegalStateException e = new IllegalStateException(t);
                // The timeout is reported as a muxer error with code 7002; a null session throws
                // before reporting.
                EditingRequest ex = new EditingRequest("Muxer error", e, 7002, null);
                EditingSession session = compressor.session;
                Objects.requireNonNull(session);
                session.onError(ex);
    
         break;
    }

    case 11: {
        RegistryClient parent = (RegistryClient) this.payload;
        // Only runs while connected, and detaches first.
        if (parent.connection != null) {
            parent.detach();
            Registry feature = parent.registry;
            Intrinsics.checkNotNull(feature);
            Set r = parent.selectedKeys;
            synchronized (feature.lock) {
                // A null selectedKeys means every entry is refreshed; otherwise only selected keys
                // present in the registry are refreshed, all while holding the registry lock.
                Iterator it = r == null ? feature.entries.keySet().iterator() : r.iterator();
                while (it.hasNext()) {
                    EntryKey eventType = (EntryKey) it.next();
                    if (feature.entries.containsKey(eventType)) {
                        Entry ec = (Entry) feature.entries.get(eventType);  
                        feature.refresh(ec);
                    }
                }
            }
        }
        break;
    }

    case 12: {
        io.flutter.plugin.platform.PlatformViewsController platformViews = (io.flutter.plugin.platform.PlatformViewsController) this.payload;
        platformViews.finishFrame(false);
        break;
    }

    case 13: {
        io.flutter.plugins.camera.Camera camera2video = (io.flutter.plugins.camera.Camera) this.payload;
        camera2video.mediaRecorder.start();
        break;
    }

    case 14: {
        io.flutter.plugins.camera.FocusPointResult api = (io.flutter.plugins.camera.FocusPointResult) this.payload;
        ArrayList values = api.wrapped;
        // Null at index 0 is the success value; the list is then sent as the reply.
        values.add(0, null);
        api.reply.reply(values);
        break;
    }

    case 15: {
        ObjectPair pref = (ObjectPair) this.payload;
        ArrayList values = (ArrayList) pref.first;
        // Same success reply shape: null at index 0, then the list goes to the paired Responder.
        values.add(0, null);
        ((Responder) pref.second).reply(values);
        break;
    }

    case 16: {
        io.flutter.plugins.camera.VoidResult xh = (io.flutter.plugins.camera.VoidResult) this.payload;
        xh.success();
        break;
    }
    
    case 17: {
        ValuePair sh = (ValuePair) this.payload;
        ArrayList values = (ArrayList) sh.first;
        // Same as above, using a ValuePair instead of an ObjectPair.
        values.add(0, null);
        ((Responder) sh.second).reply(values);
        break;
    }

    case 18: {
        io.flutter.plugins.camera.VoidResult xh = (io.flutter.plugins.camera.VoidResult) this.payload;
        xh.success();
        break;
    }
    
    case 19: {
        ObjectPair pref = (ObjectPair) ((androidx.lifecycle.W_2) this.payload).d;
        EmptyCallback callback = new EmptyCallback(18);
        // The channel name is the fixed prefix followed by the pair's String; for example, a
        // suffix "x" gives a name ending in "closedx".
        String channelName = "dev.flutter.pigeon.camera_android.CameraEventApi.closed" + (String) pref.second;
        BinaryMessenger messenger = (BinaryMessenger) pref.first;
        io.flutter.plugins.camera.PigeonCodec codec = io.flutter.plugins.camera.PigeonCodec.INSTANCE;
        // Sends a null message on that channel, with a reply wrapper built from an EmptyCallback.
        new MessageChannel(messenger, channelName, codec, null, 6).send(null, new ChannelReply(callback, channelName, 5));
        break;
    }
    
    case 20: {
        ConnectivityTask call = (ConnectivityTask) this.payload;
        ConnectivityManager manager = (ConnectivityManager) call.connectivity.manager;
        // Reports the capabilities of the currently active network, converted by EventHolder.
        call.result.success(EventHolder.fromCapabilities(manager.getNetworkCapabilities(manager.getActiveNetwork())));
        break;
    }
    case 21: {
        Activity activity = (Activity) this.payload;
        // Finishing activities are not recreated.
        if (!activity.isFinishing()) {
            final Handler handler = RecreateHelper.mainHandler;
            final Method config = RecreateHelper.relaunchMethod;
            int api = Build.VERSION.SDK_INT;
            // API 28 and above always use the plain recreate().
            if (api >= 28) {
                activity.recreate();
            } else {
                // && binds tighter than ||: this is a plain recreate when API 26/27 lacks the
                // relaunch method, or when both stop hooks are null. For example, API 25 with
                // performStopHook set goes to the reflective path.
                if ((api == 26 || api == 27) && config == null || RecreateHelper.performStopHook == null && RecreateHelper.legacyStopHook == null) {
                    activity.recreate();
                } else {
                    // Any failure or missing field falls back to a plain recreate() below.
                    boolean relaunched = false;
                    try {
                        Object token = RecreateHelper.tokenField.get(activity);
                        if (token != null) {
                            Object activityThread = RecreateHelper.mainThreadField.get(activity);
                            if (activityThread != null) {
                                Application thisApplication = activity.getApplication();
                                RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                                thisApplication.registerActivityLifecycleCallbacks(callbacks);
                                // Lifecycle callbacks are registered and a token-keyed job is
                                // posted before relaunching. The cleanup post in the finally block
                                // runs even if the relaunch throws.
                                handler.post(new PairedRunnable(14, callbacks, token));
                                boolean compatResources = api == 26 || api == 27;
                                try {
                                    if (compatResources) {
                                        // On API 26 and 27 the relaunch is invoked reflectively on
                                        // the thread object with the token; other levels use
                                        // recreate() while the callbacks are registered.
                                        config.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    handler.post(new IndexedRunnable(12, thisApplication, callbacks));
                                }
                                // Set only when both reflective reads gave non-null values and
                                // nothing threw; otherwise the plain recreate() below runs.
                                relaunched = true;
                            }
                        }
                    } catch (Throwable e) {
                        relaunched = false;
                    }
                    if (!relaunched) {
                        activity.recreate();
                    }
                }
            }
        }
        break;
    }

    case 22: {
        SsMediaSource ssMediaSource = (SsMediaSource) this.payload;
        int unused = SsMediaSource.MINIMUM_MANIFEST_REFRESH_PERIOD_MS;
        // Starts loading the manifest.
        ssMediaSource.startLoadingManifest();
        break;
    }
    
    case 23: {
        Objects.requireNonNull((BackgroundWorker) this.payload);
        break;
    }
    
    case 24: {
        HotUpdatePlugin plugin = (HotUpdatePlugin) this.payload;
        // Clears the pending restart request.
        plugin.restartRequested = false;
        break;
    }
    case 25: {
       DecodeTask runnable = (DecodeTask) this.payload;
       runnable.execute();
        break;
    }

    case 26: {
        Decompressor decompressor = (Decompressor) this.payload;
        // Marks the decompressor as no longer busy.
        decompressor.busy = false;
        break;
    }

    case 27: {
        PlaybackVideoGraphWrapper decoded = (PlaybackVideoGraphWrapper) this.payload;
        // Each run lowers the pending flush count by one.
        decoded.pendingFlushCount--;
        break;
    }

    case 28: {
        SphericalGLSurfaceView surfaceView = (SphericalGLSurfaceView) this.payload;
        Surface surface = surfaceView.surface;
        // Listeners are told the surface is gone before the texture and surface are released, and
        // only if a surface exists.
        if (surface != null) {
            for (SphericalGLSurfaceView.VideoSurfaceListener listener
                    : (CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>) surfaceView.videoSurfaceListeners) {
                listener.onVideoSurfaceDestroyed();
            }
        }

        SurfaceTexture surfaceTexture = surfaceView.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }

        if (surface != null) {
            surface.release();
        }

        // Clearing both fields makes a second run skip every release step.
        surfaceView.surfaceTexture = null;
        surfaceView.surface = null;
        break;
    }

    default: {
        TargetMessage message = (TargetMessage) this.payload;
        try {
            // A message cancelled before it runs is not delivered.
            synchronized (message) {
                if (message.canceled) {
                    return;
                }
            }
            try {
                message.target.handleMessage(message.type, message.content);
            } finally {
                // markProcessed runs in a finally block, so the message is marked processed even
                // when the handler throws.
                message.markProcessed(true);
            }
        } catch (PlaybackFailure e) {
            // A PlaybackFailure is logged, then rethrown unchecked so it escapes run().
            Logs.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
            throw new RuntimeException(e);
        }
        
        break;
    }

}
  }
}
