/*
 * Adapts many callback interfaces to one class, so a single instance can serve as a codec
 * consumer, sensor method handler, camera error callback, media metrics event, Gson object
 * constructor, ML Kit success listener, view matcher, refresh-rate updater or camera frame
 * analyzer. The callbacks onError, invoke, construct and onSuccess branch on kind; the rest cast
 * target to one fixed type and throw ClassCastException if it does not match. The analyze path
 * builds a second instance with kind 27 so that barcode results reach a ScanListener through
 * onSuccess.
 */
package app.media.session

import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.View
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.media3.common.PlaybackException
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Log
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.trackselection.TrackSelector
import androidx.media3.exoplayer.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import com.google.mlkit.vision.common.InputImage
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import app.imaging.ImageProxyConverter
import app.bitmaps.BitmapUtils
import app.render.DelayedTask
import app.codec.EditingRequest
import app.codec.CodecWriter
import app.codec.CompressionSink
import app.codec.CodecEvent
import compression.CompressionJob
import app.bridge.ModeSetter
import app.bridge.PointSetter
import app.dispatch.Dispatcher
import app.dispatch.VoidDispatcher
import app.scanner.Session
import app.scanner.ScanFailureListener
import app.scanner.ScanListener
import app.scanner.ScanResultHandler
import app.scanmode.Mode
import app.sensors.SensorSession
import app.sensors.SensorListener
import app.views.ViewClassMatcher

// Each instance serves one role, chosen by [kind]; [target] is the object that role works on.
class TaskDispatcher(
    val kind: Int,
    @JvmField val target: Any
) : SessionEventListener, ViewClassMatcher, ListenerSet.Event<Any>, TrackSelector.Factory, Consumer<Any>, V.a_2, r.a_2,
    ObjectConstructor<Any>, io.flutter.plugins.camera.ErrorCallback, ProgressiveMediaExtractor.Factory, MethodChannel.MethodCallHandler, OnSuccessListener, ImageAnalysis.Analyzer {

    /**
     * Fixes kind 6 with the load data as target, so invoke later copies data.dataType into the
     * listener's ioErrorType.
     */
    constructor(
        time: AnalyticsListener.EventTime?,
        info: LoadEventInfo?,
        data: MediaLoadData,
        error: IOException?,
        wasCanceled: Boolean
    ) : this(6, data)

    /**
     * Takes kind and target in the reverse order of the primary constructor.
     */
    constructor(time: AnalyticsListener.EventTime?, target: Any, kind: Int) : this(kind, target)

    /**
     * Builds a kind 9 instance whose target is the compression sink.
     */
    constructor(notifier: CompressionSink, event: CodecEvent?) : this(9, notifier)

    override fun accept(value: Any) {
        // The value must be an EditingRequest and target a CodecWriter; otherwise the cast throws
        // before anything is submitted.
        val request = value as EditingRequest
        (target as CodecWriter).submit(request)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val channels = target as SensorSession
        // The method name picks one of four stream handlers; any other name yields null and ends
        // in notImplemented.
        val channel = when (call.method) {
            "setAccelerationSamplingPeriod" -> channels.accelerometerStreamHandler
            "setGyroscopeSamplingPeriod" -> channels.gyroscopeStreamHandler
            "setMagnetometerSamplingPeriod" -> channels.magnetometerStreamHandler
            "setUserAccelerometerSamplingPeriod" -> channels.userAccelStreamHandler
            else -> null
        }
        // call.arguments must be an Int, otherwise the cast throws ClassCastException.
        if (channel != null) (call.arguments as Int).let { period ->
            channel.samplingPeriod = period
            (channel.sensorManager as SensorManager).let { manager ->
                (channel.listener as SensorListener?)?.let { listener ->
                    manager.unregisterListener(listener)
                    // Unregistering and registering again is how the new period takes effect; if
                    // the handler has no listener yet, only samplingPeriod is stored.
                    manager.registerListener(channel.listener as SensorListener, channel.sensor as Sensor?, channel.samplingPeriod)
                }
            }
        }
        // Success is reported for any recognised method, even when no listener was re-registered.
        if (channel != null) result.success(null)
        else result.notImplemented()
    }

    override fun onError(message: String) {
        // Kinds 16 to 21 each report a fixed error code and text to their own result object, and
        // the incoming message is not passed on; any other kind forwards the message as a camera
        // error event.
        when (kind) {
            16 -> (target as io.flutter.plugins.camera.VoidResult).error(io.flutter.plugins.camera.FlutterError("setZoomLevelFailed", "Could not set zoom level.", null))
            17 -> (target as io.flutter.plugins.camera.FocusPointResult).error(io.flutter.plugins.camera.FlutterError("setFocusPointFailed", "Could not set focus point.", null))
            18 -> (target as io.flutter.plugins.camera.Result).error(io.flutter.plugins.camera.FlutterError("setExposureOffsetFailed", "Could not set exposure offset.", null))
            19 -> (target as ModeSetter).onFailure(io.flutter.plugins.camera.FlutterError("setExposureModeFailed", "Could not set exposure mode.", null))
            20 -> (target as io.flutter.plugins.camera.VoidResult).error(io.flutter.plugins.camera.FlutterError("setFlashModeFailed", "Could not set flash mode.", null))
            21 -> (target as PointSetter).onFailure(io.flutter.plugins.camera.FlutterError("setExposurePointFailed", "Could not set exposure point.", null))
            else -> (target as io.flutter.plugins.camera.CameraApiImpl).camera.dartMessenger.sendCameraErrorEvent(message)
        }
    }

    /**
     * The dispatcher's result is cast to W5.x_2; a result of another type throws
     * ClassCastException.
     */
    override fun apply(value: Any): W5.x_2? {
        val collector = target as Dispatcher
        return collector.dispatch(value) as W5.x_2?
    }

    /**
     * Same as apply, but the dispatcher's result must be null or a Void.
     */
    override fun apply_2(value: Any): Void? {
        val mapper = target as VoidDispatcher
        return mapper.dispatch(value) as Void?
    }

    override fun invoke(listener: Any) {
        // Kind picks which MediaMetricsListener fields this event updates; the listener must be a
        // MediaMetricsListener for kinds 4 to 6.
        when (kind) {
            4 -> (target as PlaybackException).let { value ->
                val metrics = listener as MediaMetricsListener
                metrics.pendingPlayerError = value
            }
            // Counts add to the listener's running totals: with 3 dropped buffers and
            // droppedFrames at 10, droppedFrames becomes 13.
            5 -> (target as DecoderCounters).let { counters ->
                val metrics = listener as MediaMetricsListener
                counters.droppedBufferCount.let { value ->
                    metrics.droppedFrames += value
                }
                counters.renderedOutputBufferCount.let { value ->
                    metrics.playedFrames += value
                }
            }
            // Kind 6 is set by the load-error constructor above.
            6 -> (target as MediaLoadData).let { data ->
                val metrics = listener as MediaMetricsListener
                data.dataType.let { value ->
                    metrics.ioErrorType = value
                }
            }
            else -> (
                target as CompressionSink).let { notifier ->
                (listener as CompressionJob).let { job ->
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onEvent(state: SessionState, key: KeyEventTarget) {
        // The cast is unchecked, so a consumer of another element type fails only when it reads
        // the state.
        val collector = target as Consumer<SessionState>
        collector.accept(state)
    }

    override fun construct(): Any =
        when (kind) {
            // Kind 14 calls a no-argument constructor; every other kind allocates the class
            // without running any constructor, so its fields keep JVM defaults.
            14 -> (target as Constructor<*>).let { constructor ->
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '${ReflectionHelper.constructorToString(constructor)}' with no args", e)
                } catch (e: InvocationTargetException) {
                    // Wraps the constructor's own exception rather than the reflective wrapper, so
                    // callers see the real cause.
                    throw RuntimeException("Failed to invoke constructor '${ReflectionHelper.constructorToString(constructor)}' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
                }
            }
            else -> (target as Class<*>).let { base ->
                try {
                    // Any failure of the allocator is rethrown with advice on how to make the type
                    // constructible.
                    UnsafeAllocator.INSTANCE.newInstance(base)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of $base. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
        }

    override fun onSuccess(value: Any?) {
        when (kind) {
            // Kind 27 is the instance that analyze registers on the barcode task.
            27 -> (target as ScanListener).onScanned(value)
            else -> (target as ScanResultHandler).onResult(value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun matchesViewClass(view: View): Boolean =
        (target as Array<Class<*>>).any { it.isInstance(view) }

    fun updateRefreshRate(display: Display?) {
        (target as VideoFrameReleaseHelper).let { helper ->
            if (display != null) {
                // At 60 Hz this gives 1e9 / 60 = 16,666,666 ns after truncation, and the offset is
                // 80 percent of that, 13,333,332 ns.
                helper.vsyncDurationNs = (1_000_000_000.0 / display.refreshRate).toLong()
                helper.vsyncOffsetNs = helper.vsyncDurationNs * 80 / 100
            } else {
                // Without a display no refresh rate is available, so a warning is logged and both
                // fields get the same fixed value.
                Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
                helper.vsyncDurationNs = -9223372036854775807L
                helper.vsyncOffsetNs = -9223372036854775807L
            }
        }
    }

    /**
     * Each early exit closes the frame, since CameraX delivers no further frames to the analyzer
     * until the current ImageProxy is closed.
     */
    override fun analyze(imageProxy: ImageProxy) {
        val imageInfo = imageProxy.imageInfo
        val session = target as Session
        // A proxy without an underlying image is released and skipped.
        val image = imageProxy.image ?: run {
            imageProxy.close()
            return
        }
        val cameraMode = session.scanMode
        val errorLogger = session.errorLogger
        // In NORMAL mode only one frame is accepted per throttle window; frames arriving while
        // throttled are dropped at once.
        if (cameraMode == Mode.NORMAL && session.throttled) {
            imageProxy.close()
            return
        }
        if (cameraMode == Mode.NORMAL) {
            // The flag is set before the delayed task is posted on the main looper after
            // throttleDelay milliseconds.
            session.throttled = true
            Handler(Looper.getMainLooper()).postDelayed(DelayedTask(26, session), session.throttleDelay)
        }

        // The flag and bitmap holder are shared with the success, failure and completion
        // listeners, which use them when closing the frame.
        val isFailed = AtomicBoolean(false)
        val bitmapHolder = Ref.ObjectRef<Bitmap>()

        val inputImage = try {
            if (session.convertToBitmap) {
                val bitmap = ImageProxyConverter.toBitmap(imageProxy)
                // The converted bitmap is recycled even if the transform throws; only the
                // transformed copy is kept in the holder.
                try {
                    bitmapHolder.element = BitmapUtils.transform(bitmap)
                } finally {
                    bitmap.recycle()
                }
                InputImage.fromBitmap(bitmapHolder.element, imageInfo.rotationDegrees)
            } else {
                session.inputImageFactory(image, imageInfo.rotationDegrees) as InputImage
            }
        } catch (e: Exception) {
            // Conversion errors release the frame and are reported by message, falling back to
            // toString when there is no localized message.
            Session.closeFrame(isFailed, bitmapHolder, imageProxy)
            errorLogger.reportError(e.localizedMessage ?: e.toString())
            return
        }

        // Without a scanner the frame is released and nothing is reported.
        val barcodeScanner = session.barcodeScanner ?: run {
            Session.closeFrame(isFailed, bitmapHolder, imageProxy)
            return
        }

        try {
            val task = barcodeScanner.process(inputImage)
            val scanListener = ScanListener(
                session = session,
                imageProxy = imageProxy,
                inputImage = inputImage,
                isFailed = isFailed,
                bitmapHolder = bitmapHolder
            )
            // All three listeners run on the main thread.
            val executor = TaskExecutors.MAIN_THREAD
            // Kind 27 routes onSuccess() to ScanListener.onScanned.
            task.addOnSuccessListener(executor, TaskDispatcher(kind = 27, target = scanListener))
            task.addOnFailureListener(executor, ScanFailureListener(session, isFailed, bitmapHolder, imageProxy))
            task.addOnCompleteListener(executor, CompleteListener(isFailed, bitmapHolder, imageProxy, 4))
        } catch (e: Exception) {
            Session.closeFrame(isFailed, bitmapHolder, imageProxy)
            errorLogger.reportError(e.localizedMessage ?: e.toString())
        }
    }
}
