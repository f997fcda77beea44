// Stand-in for the Flutter engine: the in-process messenger (platform end; getDartSide() is the Dart end)
// and the plugins attached to it.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.BinaryMessenger;
import java.util.ArrayList;
import java.util.List;

public class FlutterEngine {
    public final Context context;
    public final DartMessenger messenger = new DartMessenger();
    public final List<Object> plugins = new ArrayList<>();
    public Activity activity;
    // KeyboardChannel: its handler answers getKeyboardState from the pending keyboard events.
    public final keyboard.KeyboardStateSource keyboardState = new keyboard.KeyboardStateSource();

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        app.bridge.SharedStateHolder keyboard = new app.bridge.SharedStateHolder(keyboardState, new java.util.HashMap<>());
        messenger.setMessageHandler("flutter/keyboard", (m, r) -> keyboard.onMethodCall(new channel.MethodInvocation(((io.flutter.plugin.common.MethodCall) m).method, ((io.flutter.plugin.common.MethodCall) m).arguments), new app.plugin.ReplyResult(r)));
    }

    public DartMessenger getDartExecutor() {
        return messenger;
    }

    public BinaryMessenger getDartSide() {
        return messenger.peer;
    }
}
