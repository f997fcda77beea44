// Stand-in for an obfuscated merged class: bitmap-load request tuple, camera DartMessenger, url_launcher host, DI factory.
package androidx.lifecycle;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Browser;

import java.util.Map;

public class W_2 implements app.provider.InstanceProvider {
    public int kind;
    public Object b;
    public Object c;
    public Object d;

    // BitmapLoadRequest: b = data bytes, c = uri, d = future.
    public W_2(Uri uri, Object future) {
        this.c = uri;
        this.d = future;
    }

    public W_2(byte[] data, Object future) {
        this.b = data;
        this.d = future;
    }

    public W_2(androidx.media3.common.MediaMetadata metadata, Object future) {
        this.b = metadata.artworkData;
        this.c = metadata.artworkUri;
        this.d = future;
    }

    public W_2(Object b, Object c, Object d, int kind) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    // DI factory (kinds 22, 15): builds its product from the current values of b, c, d.
    @Override
    public Object get() {
        return new W_2(value(b), value(c), value(d), 0);
    }

    private static Object value(Object dependency) {
        return dependency instanceof app.provider.InstanceProvider ? ((app.provider.InstanceProvider) dependency).get() : dependency;
    }

    // Camera messenger: posts the error event to the handler held in c.
    public void sendCameraErrorEvent(String message) {
        ((Handler) c).post(new app.media.EventTask(14, this, message));
    }

    // url_launcher: false when nothing or only the fallback component resolves.
    public Object canLaunchUrl(String url) {
        Context context = (Context) b;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ComponentName name = intent.resolveActivity(context.getPackageManager());
        if (name == null) {
            return false;
        }
        return !"{com.android.fallback/com.android.fallback.Fallback}".equals(name.toShortString());
    }

    // url_launcher: starts a VIEW intent with the headers; false if no activity handles it.
    public Object launchUrl(String url, Map headers, Boolean requireNonBrowser) {
        Intent intent = view(url, headers);
        if (Boolean.TRUE.equals(requireNonBrowser) && Build.VERSION.SDK_INT >= 30) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
        }
        return start(intent);
    }

    // url_launcher: no custom tabs or web view here, so the url opens in a VIEW intent with the view's headers.
    public Object openUrlInApp(String url, Boolean allowCustomTab, Object webViewOptions, Object browserOptions) {
        return start(view(url, ((app.channel.ViewOptions) webViewOptions).headers));
    }

    private static Intent view(String url, Map headers) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Bundle bundle = new Bundle();
        if (headers != null) {
            for (Object e : headers.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                bundle.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        intent.putExtra(Browser.EXTRA_HEADERS, bundle);
        return intent;
    }

    private Object start(Intent intent) {
        Context context = (Context) b;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
