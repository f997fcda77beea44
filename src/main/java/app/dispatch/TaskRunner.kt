/*
 * Runs one of about thirty small deferred actions on a single call to run, choosing it by an
 * integer type code. Both the target and the payload are stored untyped and cast inside each
 * branch. The actions include forwarding values to callbacks and listeners, releasing surfaces and
 * resources, tearing down a camera pipeline, compressing an image and replying, passing
 * cancellation between futures, updating a media period's seek state and releasing a wake lock.
 * Three of the branches delegate to private helpers, which read target and payload themselves.
 */
package app.dispatch

import analysis.AnalysisObserver
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.media.AudioManager
import android.util.Log
import android.view.Surface
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.ConditionVariable
import androidx.media3.common.util.Util
import androidx.media3.common.util.WakeLockManager
import app.bridge.JobSpec
import app.bridge.WorkLauncher
import app.render.DelayedTask
import async.CancelableJob
import async.FlowReceiver
import async.Scopes
import async.TaskScope
import camera.CacheOwner
import camera.ManagedSurface
import camera.ObserverRegistry
import camera.RegistryEntry
import camera.RegistryHost
import camera.SessionTracker
import camera.UseCaseHost
import capture.CaptureCallbackAdapter
import capture.FrameTracker
import channel.ErrorReply
import channel.SuccessReply
import compress.CompressTask
import compress.ReplyHelper
import config.CompressConfig
import control.FocusHandler
import control.FocusRequest
import control.SessionHolder
import exif.ExifReader
import extract.SeekIndex
import extract.UnseekableIndex
import flow.FlowValue
import format.FormatRegistry
import future.ResultCompleter
import futures.Cancellation
import futures.ObservableFuture
import futures.SettableBaseFuture
import handle.SessionHandle
import handler.FormatHandler
import kotlin.jvm.internal.Ref
import listeners.StateListener
import media.MediaPeriod
import pipeline.CameraPipeline
import pipeline.ImageEntry
import pipeline.ImageSink
import pipeline.LockedExecutor
import pipeline.OutputKey
import pipeline.Releasable
import pipeline.StateObserver
import scheduling.StopTask
import source.CameraIdSource
import support.DebugLog
import support.LogFlags
import support.Threads
import tracking.StateTracker
import work.WorkListener
import work.WorkProcessor
import work.WorkRunner
import work.WorkToken
import workers.ForwardingTask
import workfuture.CancelledMarker
import workfuture.SettableResult
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one deferred action, chosen by [taskType], on [target] with [payload].
 */
class TaskRunner(
    @JvmField val taskType: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {

    /**
     * A target or payload of the wrong type throws ClassCastException. A null value cast to a
     * non-null type throws NullPointerException before the action runs.
     */
    override fun run() {
        when (taskType) {

            0 -> {
                val callbackAdapter = target as CaptureCallbackAdapter
                val captureSession = payload as CameraCaptureSession
                callbackAdapter.callback.onCaptureSequenceAborted(captureSession, -1)
            }

            1 -> {
                val focusHandler = target as FocusHandler
                val focusRequest = payload as FocusRequest?
                focusHandler.handle(focusRequest)
            }

            2 -> {
                val videoSurface = target as Surface
                val surfaceTexture = payload as SurfaceTexture
                // The Surface is released first. If that release throws, the SurfaceTexture is not
                // released.
                videoSurface.release()
                surfaceTexture.release()
            }

            3 -> {
                val threadGuard = target as ThreadGuard
                val action = payload as Runnable
                // The flag is set before the action runs and removed in finally, so it is cleared
                // even when the action throws.
                val activeFlag = threadGuard.active
                activeFlag.set(java.lang.Boolean.TRUE)
                try {
                    action.run()
                } finally {
                    activeFlag.remove()
                }
            }

            4 -> {
                val extrasHandler = target as ExtrasHandler
                val extras = payload as Map<*, *>
                extrasHandler.handleExtras(extras)
            }

            5 -> {
                val firstScopeRef = target as Ref.ObjectRef<*>
                val secondScopeRef = payload as Ref.ObjectRef<*>
                // Each element is read when the task runs, so the scopes that get cancelled are
                // whatever the refs hold at that moment, not at creation.
                Scopes.cancel(firstScopeRef.element as TaskScope?)
                Scopes.cancel(secondScopeRef.element as TaskScope?)
            }

            6 -> {
                val flowReceiver = target as FlowReceiver
                val flowValue = payload as FlowValue?
                flowReceiver.receive(flowValue)
            }

            7 -> {
                val compressTask = target as CompressTask
                val context = payload as Context
                // The arguments are positional: 0 is the image bytes, 1 and 2 are the minimum
                // width and height, 3 is the quality, 4 is the rotation, 5 is EXIF correction, 6
                // is the format key, 7 is keep EXIF and 8 is the sample size. A short list or a
                // wrong type throws before any reply is sent.
                val args = compressTask.call.arguments as List<Any?>
                val byteArray = args[0] as ByteArray
                val minWidth = args[1] as Int
                val minHeight = args[2] as Int
                val quality = args[3] as Int
                val rotate = args[4] as Int
                val autoCorrectionAngle = args[5] as Boolean
                val format = args[6] as Int
                val keepExif = args[7] as Boolean
                val inSampleSize = args[8] as Int

                // The value stays 0 when correction is off or reading the EXIF data throws, so the
                // requested size is used unchanged.
                var exifRotate = 0
                if (autoCorrectionAngle) {
                    try {
                        val exifData = ByteArrayInputStream(byteArray)
                        exifRotate = ExifReader(exifData).rotationDegrees()
                    } catch (e: Exception) { }
                }
                // A quarter turn from the EXIF data swaps the target width and height.
                val outWidth = if (exifRotate == 90 || exifRotate == 270) minHeight else minWidth
                // For example, with minWidth 1920, minHeight 1080 and an EXIF rotation of 90, the
                // handler receives 1080 by 1920.
                val outHeight = if (exifRotate == 90 || exifRotate == 270) minWidth else minHeight
                // A format with no registered handler gets an unsupported_format error reply
                // instead of being compressed.
                val formatHandler = FormatRegistry.handlers.get(format) as FormatHandler?
                if (formatHandler == null) {
                    DebugLog.print("No support format.")
                    ReplyHelper.replyError(compressTask, "unsupported_format", "No handler for format=$format")
                } else {
                    // The caller's rotation and the EXIF rotation are added as they are; for
                    // example, 90 + 270 passes 360, not 0.
                    val totalRotate = rotate + exifRotate
                    val stream = ByteArrayOutputStream()
                    // Exactly one reply is sent: the compressed bytes on success, or an "unknown"
                    // error with the exception message. The stream is closed either way.
                    try {
                        formatHandler.compress(context, byteArray, stream, outWidth, outHeight, quality, totalRotate, keepExif, inSampleSize)
                        compressTask.reply(stream.toByteArray())
                    } catch (e: Exception) {
                        if (CompressConfig.showLog) {
                            e.printStackTrace()
                        }
                        val errMsg = e.message
                        ReplyHelper.replyError(compressTask, "unknown", errMsg ?: "compress failed")
                    } finally {
                        stream.close()
                    }
                }
            }

            8 -> {
                // A null reply target makes this branch do nothing. Otherwise the payload is
                // forwarded as the result without any check.
                val successReply = target as SuccessReply?
                val result = payload
                successReply?.success(result)
            }

            9 -> {
                val analysisObserver = target as AnalysisObserver
                val observerRegistry = payload as ObserverRegistry
                observerRegistry.removeObserver(analysisObserver)
            }

            // Teardown runs in this order. First the presence monitor stops, then the executor
            // shuts down and the handler thread quits, and only after that is the completer
            // completed.
            10 -> {
                val cameraPipeline = target as CameraPipeline
                val completer = payload as ResultCompleter
                val presenceMonitor = cameraPipeline.presenceMonitor
                // getAndSet lets the monitor shutdown run once. A repeated run skips to the
                // executor and thread steps.
                if (!(presenceMonitor.stopped as AtomicBoolean).getAndSet(true)) {
                    val frameTracker = presenceMonitor.frameTracker as FrameTracker
                    frameTracker.enabled = false
                    // The tracker is disabled first. Then its current frame, count and pending
                    // entries are reset together under its lock.
                    synchronized(frameTracker.lock) {
                        frameTracker.current = null
                        frameTracker.count = 0
                        frameTracker.pending.clear()
                    }
                    val cameraIdSource = presenceMonitor.cameraIdSource as CameraIdSource
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.")
                    // compareAndSet lets only one caller cancel the collection job and clear the
                    // reference to it.
                    if ((cameraIdSource.collecting as AtomicBoolean).compareAndSet(true, false)) {
                        (cameraIdSource.collectJob as CancelableJob?)?.cancel(null)
                        cameraIdSource.collectJob = null
                    }
                    val lazySession = presenceMonitor.lazySession as Lazy<*>
                    // The session is closed only if the lazy value already exists, because reading
                    // value would otherwise create a session just to close it.
                    if (lazySession.isInitialized()) {
                        val sessionHolder = lazySession.value as SessionHolder
                        synchronized(sessionHolder.lock) {
                            // The closed flag is checked and set under the holder's lock. A second
                            // close fails the check instead of closing the handle again.
                            if (sessionHolder.closed) {
                                throw IllegalStateException("Check failed.")
                            }
                            (sessionHolder.session.currentHandle.get() as SessionHandle).close()
                            sessionHolder.closed = true
                        }
                    }
                }
                // Without a handler thread, the executor is left untouched and only the completer
                // below runs.
                if (cameraPipeline.handlerThread != null) {
                    val executor = cameraPipeline.executor
                    if (executor is LockedExecutor) {
                        val lock = executor.lock
                        // isShutdown is checked under the executor's lock, so this path calls
                        // shutdown at most once.
                        synchronized(lock) {
                            if (!executor.delegate.isShutdown) {
                                executor.delegate.shutdown()
                            }
                        }
                    }
                    cameraPipeline.handlerThread.quit()
                }
                // This runs on every path, including when the monitor was already stopped, so
                // anything waiting on the completer is released.
                completer.complete(null)
            }

            11 -> {
                val first = target as Releasable
                // If the first release throws, the optional second resource is not released.
                val second = payload as Releasable?
                first.release()
                second?.release()
            }

            12 -> {
                val stateObserver = target as StateObserver
                val observerRegistry = payload as ObserverRegistry
                observerRegistry.removeObserver(stateObserver)
            }

            13 -> {
                val imageSink = target as ImageSink
                val imageEntry = payload as ImageEntry?
                imageSink.onImage(imageEntry)
            }

            14 -> {
                val workProcessor = target as WorkProcessor
                val workId = payload as JobSpec?
                synchronized(workProcessor.lock) {
                    val listeners = workProcessor.listeners
                    val size = listeners.size
                    var index = 0
                    while (index < size) {
                        val listener = listeners[index]
                        index++
                        (listener as WorkListener).onExecuted(workId, false)
                    }
                }
            }

            15 -> {
                val workRunner = target as WorkRunner
                val pendingFuture = payload as ObservableFuture<*>
                // Cancellation flows one way only. The pending future is cancelled, with
                // interruption allowed, only when the runner's result future holds the cancelled
                // marker.
                if (workRunner.resultFuture.value is CancelledMarker) {
                    pendingFuture.cancel(true)
                }
            }

            16 -> {
                val stopTask = target as StopTask
                val workToken = payload as WorkToken
                (stopTask.launcher as WorkLauncher).stopWork(workToken, 3)
            }

            17 -> {
                removeMatchingEntries()
            }

            18 -> {
                val useCaseHost = target as UseCaseHost
                val registration = payload as androidx.lifecycle.Observer?
                useCaseHost.getOwner().getRegistry().register(registration)
            }

            19 -> {
                val registryHost = target as RegistryHost
                val registryEntry = payload as RegistryEntry?
                registryHost.getRegistry().unregister(registryEntry)
            }

            20 -> {
                releaseSessionListener()
            }

            21 -> {
                handleSurfaceTermination()
            }

            22 -> {
                // currentState is read again for each listener, so later listeners see any state
                // change that happens during the loop.
                val stateListeners = target as List<*>
                val stateTracker = payload as StateTracker
                for (listener in stateListeners) {
                    (listener as StateListener).onStateChanged(stateTracker.currentState)
                }
            }

            23 -> {
                val delayedTask = target as DelayedTask
                val doneLatch = payload as CountDownLatch
                // The latch counts down in finally, so a thread waiting on it is released even
                // when the task throws.
                try {
                    delayedTask.run()
                } finally {
                    doneLatch.countDown()
                }
            }

            24 -> {
                val mediaPeriod = target as MediaPeriod
                val seekIndex = payload as SeekIndex
                // When metadata headers exist, an unseekable index replaces the given one. The
                // duration and the seekable flag reported below still come from the given index.
                mediaPeriod.seekMap = if (mediaPeriod.metadataHeaders == null) seekIndex else UnseekableIndex(-9223372036854775807L)
                mediaPeriod.durationUs = seekIndex.getDurationUs()
                // The period is live only when its length is unknown and the index reports the
                // same duration constant that the unseekable index is built with.
                val isLive = !mediaPeriod.lengthKnown && seekIndex.getDurationUs() == -9223372036854775807L
                mediaPeriod.isLive = isLive
                mediaPeriod.dataType = if (isLive) 7 else 1
                mediaPeriod.listener.onSourceInfoRefreshed(mediaPeriod.durationUs, seekIndex.isSeekable(), mediaPeriod.isLive)
                // Preparation finishes only on the first refresh. A period that is already
                // prepared only receives the refreshed source info.
                if (!mediaPeriod.prepared) mediaPeriod.maybeFinishPrepare()
            }

            25 -> {
                val forwardingTask = target as ForwardingTask
                val result = payload as SettableResult<Any?>
                // A value is produced only while the source future is not cancelled. Otherwise the
                // result is cancelled too, so both futures end the same way.
                if (forwardingTask.sourceFuture.value !is CancelledMarker) {
                    result.set(forwardingTask.worker.produceResult())
                } else {
                    result.cancel(true)
                }
            }

            26 -> {
                val context = target as Context
                val condition = payload as ConditionVariable
                // The AudioManager is stored before the condition opens, so a thread blocked on it
                // finds the field already set.
                AudioManagerCompat.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                condition.open()
            }

            27 -> {
                val errorReply = target as ErrorReply
                val exception = payload as IllegalStateException
                // The exception message is embedded in the error text, and no details object is
                // sent.
                errorReply.error("IllegalStateException", "Caught IllegalStateException: ${exception.message}", null)
            }

            28 -> {
                val settableFuture = target as SettableBaseFuture
                val pendingFuture = payload as ObservableFuture<*>
                Util.SDK_INT
                // Cancellation is passed on without interruption, unlike branch 15, which passes
                // true.
                if (settableFuture.value is Cancellation) {
                    pendingFuture.cancel(false)
                }
            }

            else -> {
                val wakeLockManager = target as WakeLockManager
                val releaseFlag = payload as AtomicBoolean
                val wakeLockInternal = wakeLockManager.wakeLockManagerInternal
                // The flag is checked before the thread starts and again inside it, so clearing it
                // in between skips the release. The release itself runs on a new named thread, not
                // on the caller's thread.
                if (releaseFlag.get()) {
                    Thread(
                        { if (releaseFlag.get()) wakeLockInternal.release() },
                        "ExoPlayer:WakeLockManager"
                    ).start()
                }
            }
        }
    }

    /**
     * Removes every cached output whose id equals a candidate's id, not only outputs equal to a
     * candidate; for example, a candidate with id 3 removes every key with id 3. This must run on
     * the main thread. Matches are collected first and removed afterwards, so the key set is never
     * changed while it is being iterated.
     */
    private fun removeMatchingEntries() {
        val cacheOwner = target as CacheOwner
        val candidates = payload as Set<OutputKey>
        val cache = cacheOwner.cache
        Threads.checkMainThread()
        synchronized(cache.lock) {
            for (candidate in candidates) {
                val listToRemove = ArrayList<OutputKey>()
                for (key in cache.outputs.keys) {
                    val outputKey = key as OutputKey
                    if (outputKey.id == candidate.id) {
                        listToRemove.add(outputKey)
                    }
                }
                for (removeItem in listToRemove) {
                    cache.outputs.remove(removeItem)
                }
            }
        }
    }

    /**
     * Once the last listener is removed, the release completer is completed with null and cleared
     * along with its future. The completer must be set at that moment, or the !! throws.
     */
    private fun releaseSessionListener() {
        val tracker = target as SessionTracker
        val sessionListener = payload as UseCaseHost?
        synchronized(tracker.lock) {
            tracker.listeners.remove(sessionListener)
            if (tracker.listeners.isEmpty()) {
                tracker.releaseCompleter!!.complete(null)
                tracker.releaseCompleter = null
                tracker.releaseFuture = null
            }
        }
    }

    /**
     * Blocks until the surface's termination future finishes. On success, the used count is
     * decremented and logged with the total. On failure, the error is logged with the payload's
     * stack trace text and rethrown as IllegalArgumentException, with the closed flag and use
     * count read under the surface's lock.
     */
    private fun handleSurfaceTermination() {
        val surface = target as ManagedSurface
        val stackTrace = payload as String
        try {
            surface.terminationFuture.get()
            surface.logCounts(ManagedSurface.usedCount.decrementAndGet(), ManagedSurface.totalCount.get(), "Surface terminated")
        } catch (t: Exception) {
            LogFlags.error(
                "DeferrableSurface",
                "Unexpected surface termination for $surface\nStack Trace:\n$stackTrace"
            )
            synchronized(surface.lock) {
                throw IllegalArgumentException(
                    String.format(
                        "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                        surface, surface.closed, surface.useCount
                    ),
                    t
                )
            }
        }
    }

}
