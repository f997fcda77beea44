/*
 * Bridges a Flutter method channel and event channel to the hot-update patch logic. Attaching to
 * the engine registers this object on both channels and makes sure a live executor exists;
 * detaching unregisters it and shuts the executor down. Activity callbacks keep track of the
 * current activity, which the restart call needs. "restart" and "cancel" are handled on the
 * calling thread, while "status", "confirm" and "stage" are handed to the executor as a MultiTask
 * carrying the call and its result.
 */
package app.hotupdate;

import app.plugin.MethodChannelResult;

import app.messaging.BinaryMessenger;
import app.messaging.EventSink;
import app.messaging.EventStreamHandler;
import app.messaging.MethodCallHandler;
import app.messaging.MethodCallRequest;
import app.messaging.MethodChannel;
import app.messaging.MethodResultSink;

import app.bridge.SessionEntryHandler;

import app.render.DelayedTask;

import app.dispatch.MultiTask;

import app.plugin.EngineBinding;
import app.plugin.EngineHook;

import app.activity.ActivityBinding;
import app.activity.ActivityHook;

import app.embedding.ActivityWrapper;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import dev.hotupdate.flutter_hot_update.HotUpdateRestartActivity;


import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.SetsKt;

public final class HotUpdatePlugin implements EngineHook, MethodCallHandler, EventStreamHandler, ActivityHook {
    public boolean restartRequested;
    public SessionEntryHandler events;
    public Activity activity;
    public EventSink eventSink;
    public boolean attached;
    public MethodChannel channel;
    public ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onListen(Object arguments, EventSink events) {
        // The sink is kept until onCancel or engine detach clears it.
        this.eventSink = events;
    }

    @Override
    public void onAttachedToActivity(ActivityBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.activity = ((ActivityWrapper) binding).activity;
    }

    @Override
    public void onAttachedToEngine(EngineBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        BinaryMessenger messenger = binding.messenger;
        this.attached = true;
        // A shut-down executor rejects new tasks, so a fresh pool is made when the engine attaches
        // again.
        if (this.executor.isShutdown()) {
            this.executor = Executors.newCachedThreadPool();
        }
        this.channel = new MethodChannel(messenger, "flutter_hot_update");
        this.events = new SessionEntryHandler(messenger, "flutter_hot_update/events");
        this.channel.setMethodCallHandler(this);
        this.events.setStreamHandler(this);
    }

    @Override
    public void onCancel() {
        this.eventSink = null;
    }

    @Override
    public void onDetachedFromActivity() {
        this.activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        this.activity = null;
    }

    @Override
    public void onDetachedFromEngine(EngineBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.attached = false;
        this.eventSink = null;
        MethodChannel ch = this.channel;
        // Detaching before any attach finds no channel and throws the uninitialized-property
        // exception.
        if (ch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channel");
            throw null;
        }
        ch.setMethodCallHandler(null);
        SessionEntryHandler ev = this.events;
        if (ev == null) {
            Intrinsics.throwUninitializedPropertyAccessException("events");
            throw null;
        }
        ev.setStreamHandler(null);
        this.executor.shutdown();
    }

    @Override
    public void onMethodCall(MethodCallRequest call, MethodResultSink result) {
        Intrinsics.checkNotNullParameter(call, "call");
        if (Intrinsics.areEqual(call.method, "restart")) {
            Activity current = this.activity;
            // Restart needs an activity that is neither finishing nor destroyed and currently
            // holds window focus.
            if (current == null || current.isFinishing() || current.isDestroyed() || !current.hasWindowFocus()) {
                result.error("restart_unavailable", "A foreground activity is required", null);
                return;
            }
            // The flag set below turns away a second restart request while one is underway.
            if (this.restartRequested) {
                result.error("busy", "Restart already requested", null);
                return;
            }
            try {
                Map status = PatchManager.status();
                // Eligible only when the status reports release mode, a pending patch id and
                // confirmed startup; a missing key counts as not ready.
                boolean eligible = Intrinsics.areEqual(status.get("releaseMode"), Boolean.TRUE)
                        && status.get("pendingPatchId") != null
                        && Intrinsics.areEqual(status.get("startupConfirmed"), Boolean.TRUE);
                if (!eligible) {
                    result.error("restart_not_ready", "A confirmed release with a staged patch is required", null);
                    return;
                }
                // Without a launch intent for the package, restart is refused before any state
                // changes.
                if (current.getPackageManager().getLaunchIntentForPackage(current.getPackageName()) == null) {
                    result.error("restart_unavailable", "No launcher activity is available", null);
                    return;
                }
                // The flag is set before the restart activity starts; that activity receives this
                // process id, and a delayed task is posted to run 7000 ms later.
                this.restartRequested = true;
                current.startActivity(new Intent(current, HotUpdateRestartActivity.class)
                        .putExtra("hot_update_main_pid", android.os.Process.myPid()));
                this.mainHandler.postDelayed(new DelayedTask(24, this), 7000L);
                result.success(null);
                return;
            } catch (Exception e) {
                // A failure clears the flag so restart can be tried again; a HotUpdateException
                // with a non-null code supplies the error code, and otherwise restart_failed is
                // used.
                this.restartRequested = false;
                String errorCode = "restart_failed";
                if (e instanceof HotUpdateException hotUpdateException && hotUpdateException.code != null) {
                    errorCode = hotUpdateException.code;
                }
                result.error(errorCode, "Unable to restart the application; close and reopen it", null);
                return;
            }
        }
        if (Intrinsics.areEqual(call.method, "cancel")) {
            // Sets the shared cancel flag and disconnects any open connection, then replies at
            // once without waiting for work to stop.
            PatchManager.cancelRequested.set(true);
            HttpURLConnection conn = PatchManager.connection;
            if (conn != null) {
                conn.disconnect();
            }
            result.success(null);
            return;
        }
        // Any method outside restart, cancel, status, confirm and stage is reported as not
        // implemented.
        if (!SetsKt.setOf("status", "confirm", "stage").contains(call.method)) {
            result.notImplemented();
            return;
        }
        // The work runs on a pool thread, so the channel's calling thread is not blocked.
        this.executor.execute(new MultiTask(call, this, (MethodChannelResult) result, 25));
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.activity = ((ActivityWrapper) binding).activity;
    }
}
