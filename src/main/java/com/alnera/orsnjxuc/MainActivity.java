/*
 * Hosts the Flutter UI. On creation it picks an OAID provider by device maker and attaches a
 * listener, and when the engine is configured it serves the installed_build_info method channel.
 * uniqueFile picks a name in a directory that no file uses yet.
 */
package com.alnera.orsnjxuc;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import app.bridge.DispatchAdapter;
import app.helper.DeviceResizeHelper;
import app.messaging.MethodChannel;
import app.oaid.HonorIdProvider;
import app.oaid.HuaweiIdProvider;
import app.oaid.ProfileInstallerTask;
import app.wrapper.MultiDelegate;
import base.BaseActivity;
import callbacks.Controller;
import io.flutter.embedding.engine.FlutterEngine;
import java.util.Locale;

public final class MainActivity extends BaseActivity {
    /**
     * Passed as the first argument to DispatchAdapter when the channel handler is built.
     */
    public static final int NONE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the OAID fetch: the vendor providers answer off the main thread, and the listener keeps the id.
        oaidProvider(this, Build.MANUFACTURER).setListener(new MultiDelegate(0, getApplication()));
    }

    /** The OAID provider for a device maker; a maker that none serves gets the unsupported provider. */
    static Controller oaidProvider(Context context, String manufacturer) {
        // Uppercasing with Locale.ROOT makes Huawei or huawei match HUAWEI under any device
        // locale, including one where i uppercases to a dotted capital.
        switch (manufacturer.toUpperCase(Locale.ROOT)) {
            case "HONOR":
                return new HonorIdProvider(context);
            case "HUAWEI":
                return new HuaweiIdProvider(context);
            case "SAMSUNG":
                return new DeviceResizeHelper(context, 0);
            case "ASUS":
                return new DeviceResizeHelper(context, 4);
            case "FREEMEOS":
                return new DeviceResizeHelper(context, 5);
            case "LENOVO":
            case "MOTOROLA":
                return new DeviceResizeHelper(context, 6);
            case "ZTE":
            case "NUBIA":
                return new DeviceResizeHelper(context, 7);
            default:
                // Makers not listed above, including an empty manufacturer string, fall through to
                // this provider.
                return new ProfileInstallerTask(0);
        }
    }

    @Override
    public void configureFlutterEngine(FlutterEngine engine) {
        new MethodChannel(engine.getDartExecutor(), "installed_build_info").setMethodCallHandler(new DispatchAdapter(NONE, this));
    }

    public static java.io.File uniqueFile(java.io.File dir, String fileName) {
        // A dot at index 0 does not start an extension: .env is kept whole and becomes .env_1,
        // while report.pdf becomes report_1.pdf, then report_2.pdf and so on until a free name is
        // found.
        int dotIdx = fileName.lastIndexOf('.');
        final String name = dotIdx > 0 ? fileName.substring(0, dotIdx) : fileName;
        final String ext = dotIdx > 0 ? fileName.substring(dotIdx) : "";
        java.io.File f = new java.io.File(dir, fileName);
        int i = 1;
        while (f.exists()) {
            f = new java.io.File(dir, name + "_" + i + ext);
            i++;
        }
        return f;
    }
}
