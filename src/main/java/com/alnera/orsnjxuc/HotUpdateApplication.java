/*
 * Sets up over-the-air patching when the app process starts, on the main thread, skipping other
 * processes on API 28 and up. It reads the bundled config, checks its schema and base build, then
 * loads the saved patch state under PatchManager.LOCK, resetting it when the base build has
 * changed. On release builds at API 30 and up it picks the active patch by rolling back an
 * unconfirmed trial, promoting a pending patch and verifying the result, then saves the state. It
 * then installs an injector whose engine loader reads assets from the active patch, and starts the
 * engine with that patch's AOT library.
 */
package com.alnera.orsnjxuc;

import bridge.PatchResources;
import engine.EngineLoader;
import hotupdate.AssetLoader;
import hotupdate.PatchAssets;
import hotupdate.PatchEngineLoader;
import app.hotupdate.PatchManager;
import injector.InjectorBuilder;
import threading.PriorityThreadFactory;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.util.AtomicFile;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Aplicación principal que inicializa el sistema de actualizaciones OTA.
 * Lee la configuración de hot_update_config.json, aplica rollbacks si es
 * necesario, y registra PatchEngineLoader para que Flutter use código del patch.
 */
public final class HotUpdateApplication extends Application {

    @Override
    public final void onCreate() {
        // Any failure here, including checked exceptions from reading the asset or parsing JSON,
        // propagates out of onCreate unchanged, so a bad config or a repeated initialization stops
        // the app instead of letting it run without patch support.
        try {
            super.onCreate();
            int sdk = Build.VERSION.SDK_INT;

            // Solo inicializar en el proceso principal
            if (sdk < Build.VERSION_CODES.P || Objects.equals(Application.getProcessName(), getPackageName())) {
                if (!Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
                    throw new IllegalStateException("Initialize on the main thread");
                }
                // PatchManager holds process-wide static state, so a second run in the same
                // process is rejected rather than re-reading the config over it.
                if (PatchManager.initialized) {
                    throw new IllegalStateException("Hot update already initialized");
                }
                PatchManager.context = getApplicationContext();
                // On API 28 and up the process name is checked again, this time against the
                // application context's package name, and a mismatch throws.
                if (sdk >= Build.VERSION_CODES.P) {
                    String processName = Application.getProcessName();
                    if (!Objects.equals(processName, PatchManager.context.getPackageName())) {
                        throw new IllegalStateException("Only the main application process is supported");
                    }
                }

                // Leer la configuración incluida en los assets
                InputStream stream = PatchManager.context.getAssets().open("hot_update_config.json");
                // The same UTF-8 charset decodes the saved state file further down.
                Charset charset = Charsets.UTF_8;
                // 8192 is the reader's buffer size in characters; the whole asset is still read
                // into one string.
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
                String configText;
                try {
                    configText = TextStreamsKt.readText(reader);
                } catch (Throwable e) {
                    // On a read failure the reader is closed with the throwable passed along, so a
                    // failure in close is attached to it and the original error is what
                    // propagates.
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(reader, e);
                    }
                }
                // Only reached after a successful read, so the reader is closed exactly once on
                // either path.
                reader.close();
                PatchManager.config = new JSONObject(configText);
                // getInt throws when schemaVersion is missing or cannot be read as an int, and any
                // value other than 2 fails the check, so an incompatible config stops startup.
                if (PatchManager.config.getInt("schemaVersion") != 2) {
                    throw new IllegalStateException("Check failed.");
                }
                String baseBuild = PatchManager.config.getString("baseBuild");
                // baseBuild must be 1 to 100 letters, digits, underscores or hyphens; for example
                // build_42 passes, while 1.0 fails on the dot.
                Pattern pattern = Pattern.compile("[A-Za-z0-9_-]{1,100}");
                if (!pattern.matcher(baseBuild).matches()) {
                    throw new IllegalStateException("Check failed.");
                }
                // Los parches solo se aplican en builds no depurables
                PatchManager.releaseBuild =
                        (PatchManager.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;

                // The lock is held across loading, rewriting and saving the state and through
                // engine setup, so other code that synchronizes on LOCK never sees a half-updated
                // state.
                synchronized (PatchManager.LOCK) {
                    // Cargar el estado guardado; si no existe o no se puede leer, empezar vacío
                    JSONObject loadedState;
                    try {
                        // readFully throws when the file is absent, and the JSON constructor
                        // throws on corrupt content; both cases fall back to an empty object.
                        File stateFile = new File(PatchManager.patchesDir(), "state.json");
                        byte[] bytes = new AtomicFile(stateFile).readFully();
                        loadedState = new JSONObject(new String(bytes, charset));
                    } catch (Exception e) {
                        loadedState = new JSONObject();
                    }
                    PatchManager.state = loadedState;

                    // Un cambio de build base invalida el estado anterior
                    if (!Objects.equals(loadedState.optString("baseBuild"), PatchManager.config.getString("baseBuild"))) {
                        // Every other key, including active, previous, pending, failed and
                        // healthy, is dropped. A first launch also lands here, because optString
                        // yields an empty string for a missing key and baseBuild has already been
                        // checked to be non-empty.
                        PatchManager.state = new JSONObject().put("baseBuild", PatchManager.config.getString("baseBuild"));
                        PatchManager.saveState();
                    }
                    // Set before the release-build branch, so debuggable builds finish here
                    // without choosing a patch or installing the injector.
                    PatchManager.initialized = true;

                    if (PatchManager.releaseBuild) {
                        // Below API 30 patching is switched off: all patch references are cleared
                        // and saved before cleanUp runs.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            PatchManager.state.put("active", "").put("previous", "").put("pending", "").put("trial", false);
                            PatchManager.saveState();
                            PatchManager.cleanUp();
                        } else {
                            // Working copies of the failed set and of the active and previous ids;
                            // they are written back to state together after the selection below.
                            Set<String> failed = PatchManager.stringSet("failed");
                            String active = PatchManager.state.optString("active");
                            String previous = PatchManager.state.optString("previous");

                            // La prueba anterior no se confirmó: volver a la versión previa
                            if (PatchManager.state.optBoolean("trial")) {
                                // A trial still set at startup means the last run never cleared
                                // it. For example, active p2 with previous p1 gives failed {p2},
                                // active p1 and an empty previous; an empty previous means the
                                // APK's own code.
                                if (active.length() > 0) {
                                    failed.add(active);
                                }
                                PatchManager.state.put("lastRollback", "startup_unconfirmed");
                                Log.i("HotUpdate", "ROLLBACK to " + (previous.length() == 0 ? "APK" : previous));
                                active = previous;
                                previous = "";
                            }

                            // Activar el parche pendiente si no ha fallado antes
                            String pending = PatchManager.state.optString("pending");
                            // A pending id is promoted only if it is not listed as failed, and the
                            // old active id becomes previous; active p1 with pending p3 gives
                            // active p3 and previous p1.
                            if (pending.length() > 0 && !failed.contains(pending)) {
                                previous = active;
                                active = pending;
                            }

                            if (active.length() > 0) {
                                // verifyPatch signals a bad patch by throwing, and any exception
                                // counts as a failure.
                                try {
                                    PatchManager.verifyPatch(active);
                                } catch (Exception e) {
                                    failed.add(active);
                                    // Falls back to previous only if it is not already failed and
                                    // verifies itself; otherwise the app runs on the APK. For
                                    // example, p3 failing with a good previous p1 ends with active
                                    // p1, an empty previous and p3 in failed.
                                    if (previous.length() > 0 && !failed.contains(previous)) {
                                        try {
                                            PatchManager.verifyPatch(previous);
                                        } catch (Exception e1) {
                                            previous = "";
                                        }
                                        active = previous;
                                    } else {
                                        active = "";
                                    }
                                    previous = "";
                                    PatchManager.state.put("lastRollback", "verification_failed");
                                }
                            }

                            PatchManager.activePatch = active;
                            // pending is always consumed here, whether it was promoted or
                            // rejected.
                            JSONObject updatedState = PatchManager.state.put("active", active).put("previous", previous).put("pending", "");
                            List<String> failedList = CollectionsKt.toList(failed);
                            updatedState.put("failed", new JSONArray(failedList))
                                    .put("trial", active.length() > 0 && !PatchManager.stringSet("healthy").contains(active));
                            // State is persisted before the engine starts, so a crash during
                            // startup still leaves trial set for the next launch.
                            PatchManager.saveState();
                            PatchManager.cleanUp();
                            if (PatchManager.state.optBoolean("trial")) {
                                Log.i("HotUpdate", "TRIAL ".concat(active));
                            }

                            // Registrar el cargador de Flutter que usa los recursos del parche activo
                            ExecutorService service = Executors.newCachedThreadPool();
                            PatchResources patchResources;
                            if (active.length() == 0) {
                                patchResources = null;
                            } else {
                                // For active p3 this is p3/package.zip inside the patches
                                // directory, with assets under hot_update/p3/flutter_assets.
                                File packageFile = new File(PatchManager.patchesDir(), active.concat("/package.zip"));
                                String assetsPath = "hot_update/" + active + "/flutter_assets";
                                patchResources = new PatchResources(PatchManager.context, assetsPath, packageFile);
                            }
                            AssetManager assets;
                            if (patchResources != null) {
                                // assets stays null when no patch is active, so the AssetLoader is
                                // built without patch assets.
                                assets = ((Resources) patchResources.resources).getAssets();
                            } else {
                                assets = null;
                            }
                            AssetLoader assetLoader = new AssetLoader(assets);
                            PatchAssets patchAssets = (PatchAssets) assetLoader.create();
                            EngineLoader engineLoader = new PatchEngineLoader(service, patchResources, patchAssets);
                            if (service == null) {
                                PriorityThreadFactory threadFactory = new PriorityThreadFactory();
                                threadFactory.nextId = 0;
                                service = Executors.newCachedThreadPool(threadFactory);
                            }
                            InjectorBuilder injector = new InjectorBuilder(6);
                            injector.loader = engineLoader;
                            injector.assetLoader = assetLoader;
                            injector.executor = service;
                            if (InjectorBuilder.accessed) {
                                throw new IllegalStateException("Cannot change the FlutterInjector instance once it's been read. If you're trying to dependency inject, be sure to do so at the beginning of the program");
                            }
                            // The builder becomes the global instance before initialize and
                            // finishInitialization run on the loader.
                            InjectorBuilder.instance = injector;
                            engineLoader.initialize(PatchManager.context);

                            // Cargar el código AOT del parche activo en lugar del incluido en el APK
                            String[] args = null;
                            // With no active patch, args stays null and finishInitialization gets
                            // no extra engine argument.
                            if (active.length() != 0) {
                                args = new String[1];
                                File libraryFile = new File(PatchManager.patchesDir(), active.concat("/libapp.so"));
                                args[0] = "--aot-shared-library-name=" + libraryFile.getAbsolutePath();
                            }
                            engineLoader.finishInitialization(PatchManager.context, args);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Relanza excepciones comprobadas sin envolverlas
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased, so the cast is unchecked and the original throwable, checked or
        // not, is thrown as it is; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
