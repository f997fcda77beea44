/*
 * Answers a single Flutter method-channel call, "getAppBuildInfo", with a map of four strings:
 * three come from the app's manifest meta-data and one from ChannelNameResolver. The engine-attach
 * callback stores the application context and registers this object as the handler of the
 * "app_build_info" channel, so readMetaData and onMethodCall rely on that callback having run
 * first. Any other method name gets notImplemented. A throwable raised while building the map is
 * sent back to Dart as an error.
 */
package app.buildinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import util.ChannelNameResolver;

/** Provides build metadata (appCode, appNickname, channel, inviteCode) to Dart via MethodChannel. */
public final class AppBuildInfoPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    public MethodChannel channel;
    public Context appContext;

    @Override
    public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        this.appContext = flutterPluginBinding.getApplicationContext();
        this.channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "app_build_info");
        this.channel.setMethodCallHandler(this);
    }

    @Override
    public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        this.channel.setMethodCallHandler(null);
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            if ("getAppBuildInfo".equals(call.method)) {
                Pair<String, String> appCodePair = new Pair<>("appCode", readMetaData("APP_CODE"));
                Pair<String, String> appNicknamePair = new Pair<>("appNickname", readMetaData("APP_NICKNAME"));
                String channelName = ChannelNameResolver.resolveChannelName(this.appContext);
                // A null resolver result becomes an empty string, so none of the four map values
                // is null.
                if (channelName == null) {
                    channelName = "";
                }
                Pair<String, String> channelPair = new Pair<>("channel", channelName);
                result.success(MapsKt.hashMapOf(appCodePair, appNicknamePair, channelPair, new Pair<>("inviteCode", readMetaData("INVITE_CODE"))));
            } else {
                result.notImplemented();
            }
        } catch (Throwable throwable) {
            // The error code is fixed, and the message is the throwable's own message, which may
            // be null; no details object is sent.
            result.error("APP_BUILD_INFO_ERROR", throwable.getMessage(), null);
        }
    }

    public final String readMetaData(String key) {
        try {
            // Without the GET_META_DATA flag, metaData would not be filled in. The checked
            // NameNotFoundException from this call is rethrown through sneakyThrow and caught by
            // onMethodCall's catch.
            ApplicationInfo applicationInfo = this.appContext.getPackageManager().getApplicationInfo(this.appContext.getPackageName(), PackageManager.GET_META_DATA);
            BaseBundle metaData = applicationInfo.metaData;
            String value = metaData != null ? metaData.getString(key) : null;
            // A missing meta-data bundle or a missing key yields an empty string rather than null.
            return value != null ? value : "";
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the throwable unchanged, checked exceptions included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)" so the
        // compiler sees that path end.
        throw (T) thrown;
    }
}
