package com.alnera.orsnjxuc;

import app.bridge.DispatchAdapter;
import app.messaging.MethodChannel;
import base.BaseActivity;
import io.flutter.embedding.engine.FlutterEngine;
import text.StringHelper;

public final class MainActivity extends BaseActivity {
    public static final int NONE;

    static {
        NONE = 0;
    }

    @Override
    public void configureFlutterEngine(FlutterEngine engine) {
        new MethodChannel(engine.getDartExecutor(), "installed_build_info").setMethodCallHandler(new DispatchAdapter(NONE, this));
    }

    /**
     * Returns a file in dir that does not exist yet, adding _1, _2 and so on before the extension,
     * for example "a.txt" becomes "a_1.txt". A leading dot counts as no extension.
     */
    public static java.io.File uniqueFile(java.io.File dir, String fileName) {
        int dotIdx = StringHelper.lastIndexOf(fileName, '.');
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
