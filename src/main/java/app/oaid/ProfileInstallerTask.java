/*
 * Groups small, mostly no-op implementations of many callback and factory interfaces in one class,
 * with the int kind chosen at construction selecting the behaviour where methods differ. Kind 20
 * silences diagnostic and result logging. Kind 4 makes create return a PooledEntry instead of a
 * SHA-256 digest holder. The OAID side always reports unavailable, the file cache stores nothing,
 * and bitmaps are freshly allocated and freed with no pooling.
 */
package app.oaid;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.W_2;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.bitmap.BitmapRecycler;
import app.cache.FileCache;
import app.diagnostics.DiagnosticsCallback;
import app.executor.ExecutorHolder;
import callbacks.Controller;
import com.alnera.orsnjxuc.R;
import callbacks.Listener;
import app.key.CacheKey;
import app.loader.LoaderFactory;
import app.loader.LoaderRegistry;
import app.loader.SourceLoader;
import app.loader.SourceModel;
import app.loader.WrappingLoader;
import app.pool.DigestContainer;
import app.pool.PoolFactory;
import app.pooled.PooledEntry;
import app.prefs.SummaryFormatter;
import app.provider.InstanceProvider;

import io.flutter.plugins.camera.VoidReply;
import io.flutter.plugins.camera.FlutterError;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executors;

public class ProfileInstallerTask implements Controller, InstanceProvider, BitmapRecycler, PoolFactory, FileCache, VoidReply, SummaryFormatter, DiagnosticsCallback, LoaderFactory {
    /**
     * Read on every call by the switching methods; fixed after construction.
     */
    public final int kind;
    public static ProfileInstallerTask profileInstance;
    public static ProfileInstallerTask fallbackInstance;

    @Override
    public boolean isReady() {
        // Always false, matching setListener, which reports the ID as unavailable at once.
        return false;
    }

    @Override
    public void clear() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void trim(int level) {
    }

    @Override
    public void onDiagnostic() {
        // Kind 20 logs nothing; every other kind logs the compressed-profile diagnostic at debug
        // level.
        switch (kind) {
            case 20:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                break;
        }
    }

    private void reset() {
    }

    private void handleResult(int i, Object obj) {
    }

    @Override
    public void error(FlutterError value) {
    }

    @Override
    public void onResult(int reportTopic, Object reportData) {
        switch (kind) {
            case 20:
                break;
            default:
                String str = "";
                int i = reportTopic;
                Object obj = reportData;
                // Codes without a case, such as 9, leave str empty, so an empty message is logged
                // at debug level.
                switch (i) {
                    case 1:
                        str = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        str = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        str = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        str = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        str = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        str = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }
                // Codes 6, 7 and 8 are logged as errors with reportData cast to Throwable, so for
                // them reportData must be a Throwable or null; other codes ignore reportData.
                if (!(i == 6 || i == 7 || i == 8)) {
                    Log.d("ProfileInstaller", str);
                    break;
                } else {
                    Log.e("ProfileInstaller", str, (Throwable) obj);
                    // return and break end the method the same way here, because nothing follows
                    // the outer switch.
                    return;
                }
        }
    }

    @Override
    public File getFile(CacheKey key) {
        // Always a miss: putFile discards what it is given, so nothing is ever returned.
        return null;
    }

    @Override
    public void putFile(CacheKey key, W_2 writer) {
    }

    @Override
    public Object create() {
        // Only kind 4 yields a PooledEntry; every other kind, including 16 and 20, yields a new
        // DigestContainer.
        switch (kind) {
            case 4:
                return new PooledEntry();
            default:
                try {
                    return new DigestContainer(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    // NoSuchAlgorithmException is rethrown unchecked, so create declares no
                    // checked exception.
                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public Object get() {
        // Each call creates a new single-thread executor; this class keeps no reference to it and
        // never shuts it down.
        return new ExecutorHolder(2, Executors.newSingleThreadExecutor());
    }

    @Override
    public Bitmap createBitmap(int i, int i3, Bitmap.Config config) {
        // Allocates a new bitmap on every call; acquireBitmap does the same, so nothing is reused.
        return Bitmap.createBitmap(i, i3, config);
    }

    @Override
    public void recycle(Bitmap bitmap) {
        // Frees the bitmap's pixel memory at once, so the bitmap must not be drawn afterwards.
        bitmap.recycle();
    }

    @Override
    public Bitmap acquireBitmap(int i, int i3, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i3, config);
    }

    /**
     * Kind 16 expects an EditTextPreference and any other kind a ListPreference; a preference of
     * the wrong type throws ClassCastException. The summary is the stored text or the selected
     * entry; when that is empty, the fallback string resource is returned.
     */
    public CharSequence getSummary(Preference pref) {
        switch (kind) {
            case 16:
                EditTextPreference editTextPreference = (EditTextPreference) pref;
                CharSequence text = editTextPreference.getText();
                if (TextUtils.isEmpty(text)) {
                    return editTextPreference.mContext.getString(R.string.not_set);
                }
                return text;
            default:
                ListPreference listPreference = (ListPreference) pref;
                CharSequence entry = listPreference.getEntry();
                if (TextUtils.isEmpty(entry)) {
                    return listPreference.mContext.getString(R.string.not_set);
                }
                return entry;
        }
    }

    /**
     * Completes at once by calling onOaidUnavailable on the caller's thread.
     */
    @Override
    public void setListener(Listener listener) {
        listener.onOaidUnavailable();
    }

    @Override
    public SourceLoader build(LoaderRegistry registry) {
        // Looks up the registry's SourceModel-to-InputStream loader and wraps it with kind 1.
        return new WrappingLoader(registry.getLoader(SourceModel.class, InputStream.class), 1);
    }

    public ProfileInstallerTask(int kind) {
        this.kind = kind;
    }

    /**
     * The second argument is ignored; only kind is stored.
     */
    public ProfileInstallerTask(int kind, Object unused) {
        this.kind = kind;
    }
}
