/*
 * Routes many unrelated callbacks through one object that holds an integer selector and a target:
 * media3 player and renderer hooks, camera image and shutdown callbacks, session result handling,
 * caption sample parsing, key-event replies and a platform method call. Methods that serve several
 * callers switch on the selector and cast the target to the type that branch needs, and the
 * default branch takes every unlisted selector. The other methods ignore the selector. The object
 * keeps no mutable state of its own; any state it touches lives in the target, such as the camera
 * registry's lock, map and deinit future.
 */
package app.bridge;

import app.matching.MatchScorer;
import app.matching.Keys;
import app.matching.MatchRule;

import app.common.ThreadChecks;
import app.common.FutureBridge;
import app.common.ExecutorProvider;
import app.common.LogFlags;
import app.common.ChannelNameResolver;

import app.camera.MetricsHelper;
import app.camera.ImageReaderTracker;
import app.camera.RotationTracker;
import app.camera.MetricsUpdate;
import app.camera.CameraXInstance;

import app.camera.internal.CameraRegistry;
import app.camera.internal.MetricsBuilderHelper;
import app.camera.internal.ImageSource;
import app.camera.internal.CameraHandle;

import app.mapping.PlayerStateKeys;
import app.mapping.EventSource;
import app.mapping.ImmutableList;
import app.mapping.EventHolder;
import app.mapping.ValueTransformer;
import app.mapping.ListTransforms;

import app.extractor.SeiReader;
import app.extractor.UserDataReader;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import app.render.ValueConverter;
import app.render.RenderPipeline;

import app.media.session.SessionResults;
import app.media.session.SessionState;
import app.media.session.CommandSender;
import app.media.session.PlayerControl;
import app.media.session.ResultCode;
import app.media.session.ResultResolver;
import app.media.session.KeyEventTarget;
import app.media.session.ResultConsumer;
import app.media.session.ControllerCallbacks;
import app.media.session.MediaControllerBinder;

import app.model.StoredItem;

import app.wrapper.MultiDelegate;
import app.wrapper.MediaControllerProxy;

import app.messaging.MessageReply;
import app.messaging.MethodCallHandler;
import app.messaging.MethodCallRequest;
import app.messaging.MethodResultSink;

import app.futures.CompleterResolver;
import app.futures.Callback;

import app.samples.SampleConsumer;

import app.tasks.Runner;

import app.cues.CueCollector;
import app.cues.CueEvent;
import app.cues.CueEntry;

import app.result.Failure;


import app.captions.CaptionSamples;

import app.core.NoValue;
import app.core.PendingFuture;

import app.player.RendererConfig;
import app.player.ExtraRenderer;

import app.keyevents.KeyEventResponder;

import app.input.KeyEventCallback;

import kotlin.jvm.internal.Intrinsics;


import kotlin.text.StringsKt;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import app.futureutil.ImmediateFutures;
import app.futureutil.FuturePropagation;

import app.dispatch.TaskRunner;

import app.surface.SettableCompletion;
import app.surface.SurfaceOutputHandle;

import java.util.Objects;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared adapter for many callback interfaces; {@code kind} selects the behaviour
 * and {@code target} holds the object it acts on.
 */
public final class DispatchAdapter implements MediaControllerProxy, MessageReply, MatchScorer, CompleterResolver, MetricsHelper, MetricsBuilderHelper, Consumer, ValueTransformer, MethodCallHandler, SampleConsumer, RenderersFactory, ValueConverter, ListenerSet.Event, CommandSender, ResultResolver {
    /**
     * Read only by the methods with several branches (accept, invoke, onImageAvailable,
     * consumeSample, resolve, describeCompletion); single-branch methods such as matchScore or
     * createRenderers ignore it.
     */
    public final int kind;
    /**
     * Its runtime type must match what the branch chosen by kind casts it to.
     */
    public final Object target;

    /**
     * Nothing checks that target fits kind here; a mismatch surfaces as a ClassCastException only
     * when the callback later runs.
     */
    public DispatchAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onVideoFrameProcessingError(VideoFrameProcessingException videoFrameProcessingException) {
        // The target is a wrapper whose value field holds the pipeline.
        RenderPipeline pipeline = (RenderPipeline) ((MultiDelegate) this.target).value;
        // Handing the error to the pipeline's listener executor means the caller's thread does not
        // run the pipeline's error handling.
        pipeline.listenerExecutor.execute(new Runner(17, pipeline, videoFrameProcessingException));
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 7:
                // Kind 7 stores every cue event but forwards only those that end at or after the
                // collector's output start time.
                CueCollector collector = (CueCollector) this.target;
                CueEvent event = (CueEvent) obj;
                // The payload and extras are wrapped together, and the entry is keyed by the
                // event's start time.
                CueEntry entry = new CueEntry(event.timeUs, Failure.wrap(event.payload, event.extras));
                // The entry is kept even when it is not emitted below, so later processing can
                // still see it.
                collector.entries.add(entry);
                long j = collector.outputStartTimeUs;
                // The constant equals Long.MIN_VALUE + 1, which media3 uses as C.TIME_UNSET; when
                // unset, every event is emitted. Example: start 5000000, an event ending at
                // 4000000 is stored but not emitted, while one ending at 5000000 is emitted.
                if (j == -9223372036854775807L || event.endTimeUs >= j) {
                    collector.emit(entry);
                    return;
                }
                return;
            case 8:
                ((EventSource) this.target).publish((CueEvent) obj);
                return;
            // Kinds 27 and the default push a captured value to each SessionState the caller
            // passes in.
            case 27:
                PlaybackParameters playbackParameters = (PlaybackParameters) this.target;
                ((SessionState) obj).onPlaybackParametersChanged(playbackParameters);
                return;
            // Every kind other than 7, 8 and 27 lands here, so the target must be MediaMetadata.
            default:
                MediaMetadata mediaMetadata = (MediaMetadata) this.target;
                ((SessionState) obj).onMediaMetadataChanged(mediaMetadata);
                return;
        }
    }

    @Override
    public Object convert(Object obj) {
        MediaControllerBinder mediaControllerBinder = (MediaControllerBinder) this.target;
        ControllerRequest request = (ControllerRequest) obj;
        // requireNonNull throws NullPointerException if the binder is null. The request itself is
        // returned unchanged.
        Objects.requireNonNull(mediaControllerBinder);
        return request;
    }

    @Override
    public void invoke(Object obj) {
        // Each branch delivers the captured value to one Player.Listener, once per listener the
        // ListenerSet passes in.
        switch (this.kind) {
            case 22:
                CueGroup cueGroup = (CueGroup) this.target;
                ((Player.Listener) obj).onCues(cueGroup);
                return;
            case 23:
                Metadata metadata = (Metadata) this.target;
                ((Player.Listener) obj).onMetadata(metadata);
                return;
            // Any kind other than 22 and 23 is treated as a video size change.
            default:
                VideoSize videoSize = (VideoSize) this.target;
                ((Player.Listener) obj).onVideoSizeChanged(videoSize);
                return;
        }
    }

    @Override
    public int matchScore(Object obj) {
        // Returns 1 or 0 and ignores kind.
        StoredItem item = (StoredItem) this.target;
        MatchRule rule = (MatchRule) obj;
        String str = rule.key;
        // Both parts must hold: the rule key must equal the item's identifier or its alternate
        // key, and rule.matches must accept the item with false as its flag. A key match alone
        // whose rule rejects the item scores 0.
        return (str.equals(item.identifier) || str.equals(Keys.alternateKey(item))) && rule.matches(item, false) ? 1 : 0;
    }

    @Override
    public void onImageAvailable(ImageSource imageSource) {
        switch (this.kind) {
            case 5:
                ImageReaderTracker tracker = (ImageReaderTracker) this.target;
                // The count is raised under the tracker's lock, but onImage runs after the lock is
                // released, so the image is handled without holding it.
                synchronized (tracker.lock) {
                    tracker.imageCount++;
                }
                tracker.onImage(imageSource);
                return;
            default:
                // Fails fast with NullPointerException when no handler target is set, before any
                // image is touched.
                Objects.requireNonNull((SessionEntryHandler) this.target);
                try {
                    // The latest image is pulled only to get it out of the reader; it is never
                    // processed.
                    AutoCloseable acquireLatestImage = imageSource.acquireLatestImage();
                    LogFlags.debug("CaptureNode", "OnImageAvailableListener: mCurrentRequest ID = null, image.isNull = " + (acquireLatestImage == null));
                    if (acquireLatestImage != null) {
                        ThreadChecks.verify();
                        LogFlags.warn("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + acquireLatestImage);
                        // Closing returns the image to the reader, which frees its slot.
                        acquireLatestImage.close();
                        return;
                    }
                    return;
                } catch (IllegalStateException unused) {
                    return;
                } catch (Exception e) {
                    // Other exceptions, including checked ones from close(), are rethrown
                    // unchanged through sneakyThrow.
                    throw sneakyThrow(e);
                }
        }
    }

    @Override
    public void consumeSample(long j, ParsableByteArray parsableByteArray) {
        switch (this.kind) {
            // Kind 15 sends the sample to the SEI reader's outputs; any other kind uses the
            // user-data path.
            case 15:
                CaptionSamples.consume(j, parsableByteArray, ((SeiReader) this.target).outputs);
                return;
            default:
                CaptionSamples.consumeUserData(j, parsableByteArray, ((UserDataReader) this.target).outputs);
                return;
        }
    }

    @Override
    public void forwardUpdate(MetricsUpdate update) {
        ((MetricsHelper) this.target).forwardUpdate(update);
    }

    @Override
    public Object transformList(Object obj, Object obj2) {
        PlayerStateKeys playerStateKeys = (PlayerStateKeys) this.target;
        List list = (List) obj2;
        EventHolder eventHolder = playerStateKeys.holder;
        // Each list element is mapped through a mapper that gets the holder and the first
        // argument; the transformed list is returned.
        return ListTransforms.transform(list, new KeyedMapper(9, eventHolder, obj));
    }

    @Override
    public Object resolve(PlayerControl playerControl, KeyEventTarget keyEventTarget, int i) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 26:
                // Kind 26 sends the captured ImmutableList as the result for this key event
                // target.
                return playerControl.sendResult(keyEventTarget, (ImmutableList) obj);
            default:
                ResultConsumer resultConsumer = (ResultConsumer) obj;
                // A closed control gets nothing: the consumer records nothing and no result is
                // delivered. NoValue is returned in both cases.
                if (!playerControl.isClosed()) {
                    resultConsumer.record(playerControl.controllerKey, keyEventTarget);
                    // The result code 0 is delivered together with the index i the caller passed
                    // in.
                    SessionResults.deliver(playerControl, keyEventTarget, i, new ResultCode(0));
                }
                return NoValue.INSTANCE;
        }
    }

    @Override
    public void sendCommands(ControllerCallbacks callbacks, int i) throws RemoteException {
        // The captured Player.Commands are sent with the caller's index.
        callbacks.sendAvailableCommands(i, (Player.Commands) this.target);
    }

    @Override
    public Renderer[] createRenderers(Handler handler, VideoRendererEventListener videoRendererEventListener, AudioRendererEventListener audioRendererEventListener, TextOutput textOutput, MetadataOutput metadataOutput) {
        RendererConfig config = (RendererConfig) this.target;
        // The defaults come from a DefaultRenderersFactory built on the config's context, and
        // every listener is passed through as is.
        Renderer[] j = new DefaultRenderersFactory(config.context).createRenderers(handler, videoRendererEventListener, audioRendererEventListener, textOutput, metadataOutput);
        // Copies into an array one slot longer so the extra renderer is appended last. Example:
        // four default renderers give a five-slot array with ExtraRenderer at index 4.
        Renderer[] renderers = Arrays.copyOf(j, j.length + 1);
        renderers[j.length] = new ExtraRenderer(config);
        return renderers;
    }

    @Override
    public void onKeyEventReply(Object obj) {
        KeyEventResponder responder = (KeyEventResponder) this.target;
        // Stays false for a null reply, and also when "handled" is missing or not a boolean, since
        // getBoolean then throws JSONException.
        boolean z = false;
        if (obj != null) {
            try {
                z = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventCallback) responder.callback).onHandled(z);
    }

    @Override
    public void onMethodCall(MethodCallRequest call, MethodResultSink result) {
        final Activity context = (Activity) this.target;
        Intrinsics.checkNotNullParameter(call, "call");
        // Only "getInstalledBuildInfo" is handled; every other method name is reported as not
        // implemented.
        if (!Intrinsics.areEqual(call.method, "getInstalledBuildInfo")) {
            result.notImplemented();
            return;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Without GET_META_DATA metaData is null and the APP_BUILD_NAME check below always
            // fails.
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String buildName = bundle != null ? bundle.getString("APP_BUILD_NAME") : null;
            // A missing or blank build name aborts the call, and the catch below reports it as an
            // error.
            if (buildName == null || StringsKt.isBlank(buildName)) {
                throw new IllegalStateException("Missing APP_BUILD_NAME in installed APK");
            }
            // A value of 0 means no patch resource is configured.
            int patchResId = bundle != null ? bundle.getInt("APP_PATCH_ID", 0) : 0;
            String buildNumber;
            // From API 28, getLongVersionCode includes the major version bits; older releases only
            // offer the int versionCode.
            if (Build.VERSION.SDK_INT >= 28) {
                buildNumber = String.valueOf(packageInfo.getLongVersionCode());
            } else {
                buildNumber = String.valueOf(packageInfo.versionCode);
            }
            Pair appNamePair = new Pair<>("appName", buildName);
            String versionName = packageInfo.versionName;
            if (versionName == null) {
                versionName = "";
            }
            Pair appVersionPair = new Pair<>("appVersion", versionName);
            Pair appBuildNumberPair = new Pair<>("appBuildNumber", buildNumber);
            String patchId;
            if (patchResId == 0) {
                patchId = "";
            } else {
                // The metadata holds a string resource ID, so the patch ID is read from resources.
                patchId = context.getResources().getString(patchResId);
                Intrinsics.checkNotNullExpressionValue(patchId, "getString(...)");
            }
            Pair patchIdPair = new Pair<>("patchId", patchId);
            Pair appCodePair = new Pair<>("appCode", bundle != null ? bundle.getString("APP_CODE", "") : "");
            Pair appNicknamePair = new Pair<>("appNickname", bundle != null ? bundle.getString("APP_NICKNAME", "") : "");
            String channel = ChannelNameResolver.resolve(context.getApplicationContext());
            Pair channelPair = new Pair<>("channel", channel == null ? "" : channel);
            String inviteCode = bundle != null ? bundle.getString("INVITE_CODE") : null;
            // Every value except appName falls back to an empty string when absent, so the map
            // holds no nulls.
            Map map = MapsKt.mapOf(appNamePair, appVersionPair, appBuildNumberPair, patchIdPair, appCodePair, appNicknamePair, channelPair, new Pair<>("inviteCode", inviteCode == null ? "" : inviteCode));
            result.success(map);
        } catch (Exception e) {
            // Any failure, including the missing build name and a bad resource ID, is reported
            // with this error code and the exception's message.
            result.error("installed_build_info_error", e.getMessage(), null);
        }
    }

    @Override
    public Object describeCompletion(Callback completer) {
        switch (this.kind) {
            case 3:
                CameraXInstance cameraX = (CameraXInstance) this.target;
                // Kind 3 shuts down the controller, tears down rotation tracking, releases all
                // cameras, and then completes the given completer on the CameraX executor once the
                // registry's deinit future finishes.
                cameraX.controller.shutdown();
                // Checked first so that shutdown does not create a rotation tracker that was never
                // used.
                if (cameraX.rotationTrackerLazy.isInitialized()) {
                    RotationTracker rotationTracker = (RotationTracker) cameraX.rotationTrackerLazy.getValue();
                    synchronized (rotationTracker.lock) {
                        rotationTracker.orientationListener.disable();
                        rotationTracker.listeners.clear();
                        // -1 clears the stored rotation while the lock is held.
                        rotationTracker.rotation = -1;
                    }
                }
                CameraRegistry registry = cameraX.cameraRegistry;
                PendingFuture future;
                synchronized (registry.lock) {
                    // With no cameras, an earlier deinit future is reused if one exists, or an
                    // already completed one stands in.
                    if (registry.cameras.isEmpty()) {
                        future = registry.deinitFuture;
                        if (future == null) {
                            future = ImmediateFutures.COMPLETED;
                        }
                    } else {
                        future = registry.deinitFuture;
                        if (future == null) {
                            // The kind-9 adapter's branch below stores the completer it receives
                            // in the registry, so the release listeners can finish the deinit
                            // future later.
                            future = FutureBridge.create(new DispatchAdapter(9, registry));
                            // Kept on the registry so a second shutdown reuses the same future
                            // instead of creating another.
                            registry.deinitFuture = future;
                        }
                        // Cameras move to the releasing set before the release calls, and the map
                        // is cleared below, so new lookups no longer see them.
                        registry.releasingCameras.addAll(registry.cameras.values());
                        for (CameraHandle camera : registry.cameras.values()) {
                            // Each release completion runs a registry task for that camera on a
                            // direct executor.
                            camera.release().addListener(new TaskRunner(20, registry, camera), ExecutorProvider.direct());
                        }
                        registry.cameras.clear();
                    }
                }
                // The completer is passed to the CameraX task that runs when deinit finishes; the
                // returned string only labels the future.
                future.addListener(new TaskRunner(10, cameraX, completer), cameraX.executor);
                return "CameraX shutdownInternal";
            case 9:
                CameraRegistry deinitRegistry = (CameraRegistry) this.target;
                synchronized (deinitRegistry.lock) {
                    // Stored under the registry lock because it is also read under that lock.
                    deinitRegistry.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
            case 13:
                PendingFuture pendingFuture = (PendingFuture) this.target;
                // Links pendingFuture's outcome to the completer on a direct executor, passing
                // false as the flag.
                FuturePropagation.propagate(false, pendingFuture, completer, ExecutorProvider.direct());
                return "nonCancellationPropagating[" + pendingFuture + "]";
            case 18:
                SettableCompletion settable = (SettableCompletion) this.target;
                // The completer is kept so the settable completion can finish its future later.
                settable.completer = completer;
                return "SettableFuture hashCode: " + settable.hashCode();
            default:
                ((SurfaceOutputHandle) this.target).closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler accepts this; the
        // cast is erased at runtime and the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
