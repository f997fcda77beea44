/*
 * Acts as a holder whose four fields are read differently depending on which constructor built it.
 * Built with graph components, bindings and dependencies, get() uses pieceCount as a selector and
 * builds one camera use-case graph object per kind, pulling collaborators from the bindings and
 * dependencies providers. Built from a Context, it either holds codec defaults or tracks
 * connectivity state. In the connectivity form, a broadcast receiver is given this object, and
 * notifyStateChanged updates pieceCount under the formats lock and then notifies weakly held
 * listeners kept in argTypes. Built from string and int arrays, formatMessage interleaves text
 * pieces with formatted arguments.
 */
package app.events;

import app.dispatch.CameraProperties;
import app.dispatch.CameraSession;
import app.dispatch.CaptureConfigurator;
import app.dispatch.CaptureControl;
import app.dispatch.CapturePipeline;
import app.dispatch.CapturePipelineImpl;
import app.dispatch.FlashControl;
import app.dispatch.RequestProcessor;
import app.dispatch.RequestState;
import app.dispatch.SessionConfigurator;
import app.dispatch.SessionState;
import app.dispatch.StateMonitor;
import app.dispatch.Threads;
import app.dispatch.TorchControl;

import app.util.Checks;
import app.util.LogConfig;

import app.compat.Quirks;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.camera2.compat.quirk.UseTorchAsFlashQuirk;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;

import app.codec.DefaultCodecRegistry;

import app.inject.Provider;

import java.util.Objects;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import app.receivers.ConnectivityReceiver;

import app.network.StateListener;

import app.quirks.CameraQuirks;

import app.camera.CameraStateAdapter;
import app.camera.GraphConfig;
import app.camera.GraphState;
import app.camera.UseCaseControl;
import app.camera.ZslControl;

import app.config.ConfigProvider;

import app.lazy.CaptureProvider;

import kotlin.jvm.internal.Intrinsics;

import app.capture.CaptureConfig;
import app.capture.CapturePipelineTorchCorrection;
import app.capture.Defaults;
import app.capture.SessionWorkaround;
import app.capture.TorchCorrectionStrategy;
import app.capture.TorchStrategy;

import app.functions.ArgumentMapper;

import app.registry.CameraRegistry;
import app.registry.CameraRegistryHolder;
import app.registry.SessionConfig;

import app.zoom.IntrinsicZoomCalculator;

import app.imaging.ZoomCalculator;

import app.graph.GraphBindings;
import app.graph.GraphComponents;
import app.graph.GraphContextBuilder;
import app.graph.GraphContextSupplier;
import app.graph.GraphDependencies;
import app.graph.UseCaseGraphContext;

public final class ComponentProvider implements Provider {
    /**
     * Reused by role: the binding selector in get(), the last known state in the connectivity
     * form, and the argument count in formatMessage.
     */
    public int pieceCount;
    public final Object pieces;
    public final Object argTypes;
    public final Object formats;
    /**
     * Lazily created object for the connectivity form; written only inside the synchronized
     * getInstance.
     */
    public static ComponentProvider instance;

    /**
     * The kind argument is not stored; a null formatArgs list becomes the shared empty list, and
     * any other list is wrapped read-only.
     */
    public ComponentProvider(
            int kind,
            String pieces,
            int length,
            ArrayList formatArgs,
            byte[] errorFlags) {
        this.pieces = pieces;
        this.pieceCount = length;
        this.argTypes =
                formatArgs == null
                        ? Collections.EMPTY_LIST
                        : Collections.unmodifiableList(formatArgs);
        this.formats = errorFlags;
    }

    public ComponentProvider(Object pieces, int pieceCount, Serializable argTypes, Object formats) {
        this.pieces = pieces;
        this.pieceCount = pieceCount;
        this.argTypes = argTypes;
        this.formats = formats;
    }

    /**
     * Arguments are stored crosswise: the first goes into pieces, the second into argTypes and the
     * third into formats.
     */
    public ComponentProvider(Object args, Object formats, Object pieces, int pieceCount) {
        this.pieces = args;
        this.argTypes = formats;
        this.formats = pieces;
        this.pieceCount = pieceCount;
    }

    @Override
    public Object get() {
        // These casts throw ClassCastException unless the fields hold these graph types or null,
        // so get() fits only the graph-building form of this object.
        GraphComponents graphComponents = (GraphComponents) pieces;
        GraphDependencies graphDependencies = (GraphDependencies) formats;
        GraphBindings graphBindings = (GraphBindings) argTypes;
        int kind = pieceCount;
        // Each kind builds one binding of the use-case graph.
        switch (kind) {
            case 0:
                {
                    UseCaseGraphContext useCaseGraphContext =
                            (UseCaseGraphContext) graphDependencies.useCaseGraphContextProvider.get();
                    Threads threads = (Threads) graphBindings.threadsProvider.get();
                    // A non-null optional value aborts construction with ClassCastException before
                    // the session state is fetched.
                    if (graphDependencies.optionalProvider.get() != null) {
                        throw new ClassCastException();
                    }
                    SessionState sessionState = (SessionState) graphDependencies.sessionStateProvider.get();
                    Provider sessionProvider = graphDependencies.sessionProvider;
                    Provider graphConfigProvider = graphDependencies.graphConfigProvider;
                    Provider listenerProvider = graphDependencies.listenerProvider;
                    return new CameraSession(
                            useCaseGraphContext, threads, sessionState, sessionProvider, graphConfigProvider, listenerProvider);
                }
            case 1:
                {
                    GraphContextBuilder contextBuilder = graphDependencies.contextBuilder;
                    CameraStateAdapter cameraStateAdapter =
                            (CameraStateAdapter) graphBindings.cameraStateAdapterProvider.get();
                    Objects.requireNonNull(contextBuilder);
                    Intrinsics.checkNotNullParameter(cameraStateAdapter, "cameraStateAdapter");
                    if (LogConfig.isLoggable("CXCP")) {
                        Log.d("CXCP", "Prepared UseCaseGraphContext (Deferred)");
                    }
                    // Two suppliers over the same builder, told apart by their second argument,
                    // give the new context deferred access to that builder.
                    GraphContextSupplier firstSupplier = new GraphContextSupplier(contextBuilder, 0);
                    GraphContextSupplier secondSupplier = new GraphContextSupplier(contextBuilder, 1);
                    GraphState graphState = contextBuilder.graphState;
                    return new UseCaseGraphContext(firstSupplier, cameraStateAdapter, graphState, secondSupplier);
                }
            case 2:
                {
                    // Only checks that the builder exists; this kind yields null to its caller.
                    Objects.requireNonNull(graphDependencies.contextBuilder);
                    return null;
                }
            case 3:
                {
                    Provider stateProvider = graphDependencies.stateProvider;
                    Threads threads = (Threads) graphBindings.threadsProvider.get();
                    return new StateMonitor(stateProvider, threads);
                }
            case 4:
                return new RequestProcessor(
                        graphDependencies.listenerProvider,
                        graphDependencies.controlProvider,
                        (UseCaseGraphContext) graphDependencies.useCaseGraphContextProvider.get(),
                        graphDependencies.sessionProvider,
                        (Threads) graphBindings.threadsProvider.get(),
                        (ConfigProvider) graphComponents.parent.configProvider);
            case 5:
                {
                    CaptureProvider implProvider = graphDependencies.capturePipelineImplProvider;
                    CaptureProvider torchCorrectionProvider =
                            graphDependencies.capturePipelineTorchCorrectionProvider;
                    Intrinsics.checkNotNullParameter(implProvider, "capturePipelineImplProvider");
                    Intrinsics.checkNotNullParameter(torchCorrectionProvider, "capturePipelineTorchCorrectionProvider");
                    // The static flag picks the pipeline: when it is set, the torch-correction
                    // pipeline is returned; otherwise the plain implementation pipeline is
                    // returned.
                    if (CapturePipelineTorchCorrection.enabled) {
                        Object pipeline = torchCorrectionProvider.get();
                        Intrinsics.checkNotNullExpressionValue(pipeline, "get(...)");
                        return (CapturePipeline) pipeline;
                    }
                    Object pipeline = implProvider.get();
                    Intrinsics.checkNotNullExpressionValue(pipeline, "get(...)");
                    return (CapturePipeline) pipeline;
                }
            case 6:
                {
                    UseCaseControl useCaseControl = (UseCaseControl) graphDependencies.useCaseControlProvider.get();
                    FlashControl flashControl = (FlashControl) graphBindings.flashControlProvider.get();
                    TorchControl torchControl = (TorchControl) graphBindings.torchControlProvider.get();
                    CaptureControl captureControl = (CaptureControl) graphBindings.captureControlProvider.get();
                    Threads threads = (Threads) graphBindings.threadsProvider.get();
                    RequestState requestState = (RequestState) graphBindings.requestStateProvider.get();
                    CameraQuirks cameraQuirks = (CameraQuirks) graphBindings.cameraQuirksProvider.get();
                    ZoomCalculator zoomCalculator = graphBindings.zoomCalculatorSource.create();
                    IntrinsicZoomCalculator intrinsicZoomCalculator =
                            (IntrinsicZoomCalculator) graphBindings.intrinsicZoomCalculatorProvider.get();
                    Intrinsics.checkNotNullParameter(cameraQuirks, "cameraQuirks");
                    Intrinsics.checkNotNullParameter(intrinsicZoomCalculator, "intrinsicZoomCalculator");
                    // Devices reporting UseTorchAsFlashQuirk get a correction strategy built from
                    // the quirks and both zoom calculators; all others share the default strategy.
                    TorchStrategy torchStrategy =
                            cameraQuirks.getQuirks().contains(UseTorchAsFlashQuirk.class)
                                    ? new TorchCorrectionStrategy(cameraQuirks, zoomCalculator, intrinsicZoomCalculator)
                                    : Defaults.TORCH_STRATEGY;
                    CameraProperties cameraProperties = (CameraProperties) graphBindings.cameraPropertiesProvider.get();
                    Provider controlProvider = graphDependencies.controlProvider;
                    UseCaseGraphContext useCaseGraphContext =
                            (UseCaseGraphContext) graphDependencies.useCaseGraphContextProvider.get();
                    return new CapturePipelineImpl(
                            useCaseControl,
                            flashControl,
                            torchControl,
                            captureControl,
                            threads,
                            requestState,
                            torchStrategy,
                            cameraProperties,
                            controlProvider,
                            useCaseGraphContext);
                }
            case 7:
                {
                    CameraProperties cameraProperties = (CameraProperties) graphBindings.cameraPropertiesProvider.get();
                    UseCaseGraphContext useCaseGraphContext =
                            (UseCaseGraphContext) graphDependencies.useCaseGraphContextProvider.get();
                    ZslControl zslControl = (ZslControl) graphBindings.zslControlProvider.get();
                    Threads threads = (Threads) graphBindings.threadsProvider.get();
                    graphBindings.captureConfig();
                    Intrinsics.checkNotNullParameter(cameraProperties, "cameraProperties");
                    Intrinsics.checkNotNullParameter(useCaseGraphContext, "useCaseGraphContext");
                    Intrinsics.checkNotNullParameter(zslControl, "zslControl");
                    Intrinsics.checkNotNullParameter(threads, "threads");
                    // A new control is created on each call, and the camera properties' registry
                    // is validated before that fresh control is returned.
                    UseCaseControl useCaseControl = new UseCaseControl();
                    CameraRegistryHolder holder = CameraRegistry.HOLDER;
                    CameraRegistry cameraRegistry = cameraProperties.cameraRegistry;
                    Objects.requireNonNull(holder);
                    CameraRegistryHolder.validate(cameraRegistry);
                    return useCaseControl;
                }
            case 8:
                {
                    UseCaseGraphContext useCaseGraphContext =
                            (UseCaseGraphContext) graphDependencies.useCaseGraphContextProvider.get();
                    CaptureConfig captureConfig = graphBindings.captureConfig();
                    return new CaptureConfigurator(useCaseGraphContext, captureConfig);
                }
            case 9:
                return new CapturePipelineTorchCorrection(
                        (CameraProperties) graphBindings.cameraPropertiesProvider.get(),
                        graphDependencies.capturePipelineImplProvider,
                        (Threads) graphBindings.threadsProvider.get(),
                        (TorchControl) graphBindings.torchControlProvider.get());
            case 10:
                {
                    Threads threads = (Threads) graphBindings.threadsProvider.get();
                    SessionConfig sessionConfig = (SessionConfig) graphComponents.parent.sessionConfig;
                    Checks.checkNotNull(sessionConfig);
                    CameraQuirks cameraQuirks = (CameraQuirks) graphBindings.cameraQuirksProvider.get();
                    Intrinsics.checkNotNullParameter(cameraQuirks, "cameraQuirks");
                    Quirks quirks = cameraQuirks.getQuirks();
                    // The default workaround applies only when none of the three session quirks is
                    // present, and any one of them selects an ArgumentMapper instead. For example,
                    // a device reporting only TextureViewIsClosedQuirk gets ArgumentMapper(24).
                    SessionWorkaround workaround =
                            !quirks.contains(ConfigureSurfaceToSecondarySessionFailQuirk.class)
                                    && !quirks.contains(PreviewOrientationIncorrectQuirk.class)
                                    && !quirks.contains(TextureViewIsClosedQuirk.class)
                                    ? Defaults.SESSION_WORKAROUND
                                    : new ArgumentMapper(24);
                    GraphConfig graphConfig = (GraphConfig) graphDependencies.graphConfigProvider.get();
                    return new SessionConfigurator(threads, sessionConfig, workaround, graphConfig);
                }
            case 11:
                // Returns the builder's existing session scope instead of creating a new object.
                return graphDependencies.contextBuilder.sessionScope;
            default:
                // An unknown selector is reported with the offending kind value.
                throw new AssertionError(kind);
        }
    }

    public ComponentProvider(Context context, int kind) {
        // Kind 5 holds codec defaults; any other kind tracks connectivity changes.
        switch (kind) {
            case 5:
                this.pieces = context.getApplicationContext();
                this.argTypes = new DefaultCodecRegistry();
                // In this form, pieceCount holds the fixed value -2000 and formats holds the
                // default codec selector.
                this.pieceCount = -2000;
                this.formats = MediaCodecSelector.DEFAULT;
                return;
            default:
                // In this form, pieces holds a main-thread Handler, argTypes the list of weak
                // listener references, formats the lock object, and pieceCount the state, starting
                // at 0.
                pieces = new Handler(Looper.getMainLooper());
                argTypes = new CopyOnWriteArrayList();
                formats = new Object();
                pieceCount = 0;
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                ConnectivityReceiver receiver = new ConnectivityReceiver(7, this);
                // The receiver is registered on the application context, so an activity passed in
                // is not held after it is destroyed.
                context.getApplicationContext().registerReceiver(receiver, filter);
                return;
        }
    }

    /**
     * Compares and sets the state under the formats lock, so an unchanged state returns without
     * notifying, and two racing calls with the same value notify only once.
     */
    public static void notifyStateChanged(int newState, ComponentProvider manager) {
        synchronized (manager.formats) {
            if (manager.pieceCount == newState) {
                return;
            }
            manager.pieceCount = newState;
        }
        // Listeners are called outside the lock. The copy-on-write list iterates over a snapshot,
        // so removing a cleared reference mid-loop neither skips entries nor throws
        // ConcurrentModificationException.
        Iterator iterator = ((CopyOnWriteArrayList) manager.argTypes).iterator();
        while (iterator.hasNext()) {
            Reference ref = (WeakReference) iterator.next();
            StateListener listener = (StateListener) ref.get();
            if (listener != null) {
                // Each live listener runs on the caller's thread, in list order; references whose
                // listener has been collected are dropped from the list.
                listener.onStateChanged(newState);
            } else {
                ((CopyOnWriteArrayList) manager.argTypes).remove(ref);
            }
        }
    }

    /**
     * The class-level lock makes lazy creation happen once; the first caller's context is used for
     * receiver registration, and later contexts are ignored.
     */
    public static synchronized ComponentProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ComponentProvider(context, 0);
        }
        return instance;
    }

    /**
     * Needs pieces to hold pieceCount + 1 text segments, and argTypes and formats to hold at least
     * pieceCount entries. Each slot i appends texts[i], then one value chosen by argTypes[i]: 1
     * appends primary, while 2, 3 and 4 append a, state or c formatted with formats[i] in
     * Locale.US. Any other type appends nothing. Example: pieceCount 2, texts {"id ", " at ", ""},
     * types {1, 3}, formats {null, "%d"}, primary "x" and state 7 give "id x at 7".
     */
    public String formatMessage(String primary, long a, int state, long c) {
        String[] texts = (String[]) this.pieces;
        String[] formats = (String[]) this.formats;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < pieceCount; ++i) {
            builder.append(texts[i]);
            int type = ((int[]) argTypes)[i];
            if (type == 1) {
                builder.append(primary);
            } else if (type == 2) {
                builder.append(String.format(Locale.US, formats[i], a));
            } else if (type == 3) {
                builder.append(String.format(Locale.US, formats[i], state));
            } else if (type == 4) {
                builder.append(String.format(Locale.US, formats[i], c));
            }
        }
        // Appends the trailing segment after the last argument; a texts array with only pieceCount
        // entries throws ArrayIndexOutOfBoundsException here.
        builder.append(texts[pieceCount]);
        return builder.toString();
    }

    public int getState() {
        // Reads under the same lock that notifyStateChanged writes under, so a completed update is
        // always seen.
        synchronized (formats) {
            return pieceCount;
        }
    }

    public int getModeFlags() {
        // Reads the state without locking: 2 gives 2048, 3 gives 512, and anything else gives 0.
        switch (pieceCount) {
            case 2:
                return 2048;
            case 3:
                return 512;
            default:
                return 0;
        }
    }
}
