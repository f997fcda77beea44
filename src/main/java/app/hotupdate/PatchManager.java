/*
 * Keeps hot-update state as JSON in patchesDir/state.json and stages downloaded patches into
 * per-id directories. The state holds the active, previous and pending ids, a healthy list and a
 * trial flag; status, confirm and startUpdate's pending update touch it under LOCK, and saveState
 * persists it. context must be set before patchesDir is reached, and staging lets only one
 * startUpdate run at a time.
 */
package app.hotupdate;

import android.content.Context;
import android.util.AtomicFile;
import android.util.Log;
import app.dispatch.PluginAction;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Patch state (patchesDir/state.json) and staging (Kotlin object: statics plus INSTANCE). A patch is
 * patchesDir/<id>/package.zip and libapp.so. "stage" arguments: patchId and url, a zip holding both files.
 */
public final class PatchManager {
    public static final PatchManager INSTANCE = new PatchManager();
    public static final Object LOCK = new Object();
    public static volatile boolean initialized;
    public static Context context;
    public static JSONObject config;
    public static boolean releaseBuild;
    public static JSONObject state = new JSONObject();
    /**
     * Empty means no patch is running: confirm's error then names the APK, and status reports
     * null.
     */
    public static String activePatch = "";
    public static boolean startupConfirmed;
    /**
     * Polled for each copied chunk and again after the download; once set, staging ends with a
     * cancelled error.
     */
    public static final AtomicBoolean cancelRequested = new AtomicBoolean();
    public static final AtomicBoolean staging = new AtomicBoolean();
    public static volatile HttpURLConnection connection;
    /**
     * Ids hold 1 to 100 letters, digits, underscores or hyphens, so with no slash or dot an id
     * always names a direct child of patchesDir other than state.json.
     */
    static final Pattern PATCH_ID = Pattern.compile("[A-Za-z0-9_-]{1,100}");

    private PatchManager() {
    }

    public static File patchesDir() {
        File dir = new File(context.getFilesDir(), "hot_update");
        dir.mkdirs();
        return dir;
    }

    public static void saveState() {
        // AtomicFile commits the new bytes only at finishWrite; on an IOException, failWrite drops
        // the partial write, the previous state.json stays, and the error becomes
        // state_write_failed.
        AtomicFile file = new AtomicFile(new File(patchesDir(), "state.json"));
        FileOutputStream out = null;
        try {
            out = file.startWrite();
            out.write(state.toString().getBytes(StandardCharsets.UTF_8));
            file.finishWrite(out);
        } catch (IOException e) {
            if (out != null) file.failWrite(out);
            throw new HotUpdateException("state_write_failed", "Unable to save the hot update state: " + e.getMessage());
        }
    }

    public static Set<String> stringSet(String key) {
        Set<String> set = new LinkedHashSet<>();
        JSONArray array = state.optJSONArray(key);
        // A missing key gives an empty set; the LinkedHashSet keeps array order and drops
        // duplicate ids.
        for (int i = 0; array != null && i < array.length(); i++) set.add(array.optString(i));
        return set;
    }

    public static void verifyPatch(String id) {
        for (String name : new String[]{"package.zip", "libapp.so"}) {
            if (!new File(new File(patchesDir(), id), name).isFile()) throw new HotUpdateException("invalid_patch", "Patch " + id + " has no " + name);
        }
    }

    public static void cleanUp() {
        try {
            Set<String> keep = new LinkedHashSet<>(Arrays.asList(state.optString("active"), state.optString("previous"), state.optString("pending")));
            File[] files = patchesDir().listFiles();
            for (File f : files == null ? new File[0] : files) {
                // Names starting with state.json are spared, so the state file and any companion
                // file AtomicFile keeps beside it survive.
                if (!f.getName().startsWith("state.json") && !keep.contains(f.getName())) deleteRecursively(f);
            }
        } catch (RuntimeException e) {
            Log.w("HotUpdate", "Clean up failed", e);
        }
    }

    static void deleteRecursively(File f) {
        File[] children = f.listFiles();
        // Children go first because File.delete removes a directory only when it is empty.
        if (children != null) for (File c : children) deleteRecursively(c);
        f.delete();
    }

    static String orNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    public static Map<String, Object> status() {
        synchronized (LOCK) {
            Map<String, Object> m = new HashMap<>();
            m.put("releaseMode", releaseBuild);
            m.put("activePatchId", orNull(activePatch));
            m.put("pendingPatchId", orNull(state.optString("pending")));
            m.put("startupConfirmed", startupConfirmed);
            return m;
        }
    }

    public static Map<String, Object> confirm(String compiledPatchId, String resourcePatchId) throws Exception {
        synchronized (LOCK) {
            // Both ids must equal the running one, and with no patch running both must be empty.
            // Example: activePatch p1, compiled p1 and resource p2 give patch_mismatch with "The
            // running patch is p1".
            if (!compiledPatchId.equals(activePatch) || !resourcePatchId.equals(activePatch)) {
                throw new HotUpdateException("patch_mismatch", "The running patch is " + (activePatch.isEmpty() ? "the APK" : activePatch));
            }
            // Only a real patch joins healthy with trial false; state is saved in both cases
            // before startupConfirmed is set, so a failed save leaves it unset.
            if (!activePatch.isEmpty()) {
                Set<String> healthy = stringSet("healthy");
                healthy.add(activePatch);
                state.put("healthy", new JSONArray(healthy)).put("trial", false);
            }
            saveState();
            startupConfirmed = true;
        }
        return status();
    }

    /** Downloads the zip at "url", unpacks its package.zip and libapp.so into patchesDir/<patchId>, verifies and stages it. */
    public static Map<String, Object> startUpdate(Map args, PluginAction onEvent) throws Exception {
        if (!initialized || !releaseBuild) throw new HotUpdateException("unavailable", "Patches apply to an initialized release build only");
        Object id = args.get("patchId");
        Object url = args.get("url");
        if (!(id instanceof String) || !PATCH_ID.matcher((String) id).matches() || !(url instanceof String)) {
            throw new HotUpdateException("invalid_arguments", "patchId and url are required");
        }
        // Acquired after validation and before try, so a rejected or busy call never clears, in
        // finally, a slot held by another call.
        if (!staging.compareAndSet(false, true)) throw new HotUpdateException("busy", "A patch is already being staged");
        cancelRequested.set(false);
        File dir = new File(patchesDir(), (String) id);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL((String) url).openConnection();
            connection = conn;
            long received = 0;
            byte[] buf = new byte[65536];
            try (ZipInputStream zip = new ZipInputStream(conn.getInputStream())) {
                dir.mkdirs();
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (!entry.getName().equals("package.zip") && !entry.getName().equals("libapp.so")) continue;
                    try (FileOutputStream out = new FileOutputStream(new File(dir, entry.getName()))) {
                        for (int n; (n = zip.read(buf)) > 0; ) {
                            if (cancelRequested.get()) throw cancelled();
                            out.write(buf, 0, n);
                            // received counts bytes across both entries, so progress is
                            // cumulative; if each read fills the 64 KiB buffer, a 100000-byte
                            // package.zip reports 65536 and then 100000.
                            received += n;
                            Map<String, Object> event = new HashMap<>();
                            event.put("type", "progress");
                            event.put("received", received);
                            onEvent.invoke(event);
                        }
                    }
                }
            }
            // A cancel after the last chunk still keeps the patch from becoming pending.
            if (cancelRequested.get()) throw cancelled();
            verifyPatch((String) id);
            synchronized (LOCK) {
                // Only a verified patch is recorded as pending, under LOCK so status never sees
                // half an update.
                state.put("pending", id);
                saveState();
            }
        } catch (IOException e) {
            // An I/O failure while cancel is set is reported as cancelled rather than
            // download_failed.
            if (cancelRequested.get()) throw cancelled();
            throw new HotUpdateException("download_failed", "Download failed: " + e);
        } finally {
            // On success or failure, drops the published connection, disconnects it and frees the
            // staging slot.
            connection = null;
            if (conn != null) conn.disconnect();
            staging.set(false);
        }
        // Sent only after the slot is freed; the returned status shows the new pending id.
        Map<String, Object> event = new HashMap<>();
        event.put("type", "staged");
        event.put("patchId", id);
        onEvent.invoke(event);
        return status();
    }

    static HotUpdateException cancelled() {
        return new HotUpdateException("cancelled", "The update was cancelled");
    }
}
