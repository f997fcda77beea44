package app.hotupdate;

import android.content.Context;
import android.util.AtomicFile;
import android.util.Log;
import app.dispatch.PluginAction;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Patch state (patchesDir/state.json) and staging (Kotlin object: statics plus INSTANCE). A patch is
 * patchesDir/<id>/package.zip (a zip) and libapp.so (an ELF library). "stage" arguments: patchId,
 * packageUrl, libappUrl (http or https), optional packageSha256 and libappSha256 (hex).
 */
public final class PatchManager {
    public static final PatchManager INSTANCE = new PatchManager();
    public static final Object LOCK = new Object();
    public static volatile boolean initialized;
    public static Context context;
    public static JSONObject config;
    public static boolean releaseBuild;
    public static JSONObject state = new JSONObject();
    public static String activePatch = "";
    public static boolean startupConfirmed;
    public static final AtomicBoolean cancelRequested = new AtomicBoolean();
    public static final AtomicBoolean staging = new AtomicBoolean();
    public static volatile HttpURLConnection connection;
    static final Pattern PATCH_ID = Pattern.compile("[A-Za-z0-9_-]{1,100}");

    private PatchManager() {
    }

    public static File patchesDir() {
        File dir = new File(context.getFilesDir(), "hot_update");
        dir.mkdirs();
        return dir;
    }

    public static void saveState() {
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
        for (int i = 0; array != null && i < array.length(); i++) set.add(array.optString(i));
        return set;
    }

    public static void verifyPatch(String id) throws IOException {
        if (id == null || !PATCH_ID.matcher(id).matches()) throw new HotUpdateException("invalid_patch", "Invalid patch id: " + id);
        File dir = new File(patchesDir(), id);
        checkMagic(new File(dir, "package.zip"), new byte[]{'P', 'K', 3, 4});
        checkMagic(new File(dir, "libapp.so"), new byte[]{0x7F, 'E', 'L', 'F'});
    }

    static void checkMagic(File file, byte[] magic) throws IOException {
        byte[] head = new byte[magic.length];
        int n = 0;
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                for (int r; n < head.length && (r = in.read(head, n, head.length - n)) > 0; ) n += r;
            }
        }
        if (n < head.length || !Arrays.equals(head, magic)) {
            throw new HotUpdateException("invalid_patch", "Missing or invalid " + file.getParentFile().getName() + "/" + file.getName());
        }
    }

    public static void cleanUp() {
        try {
            Set<String> keep = new LinkedHashSet<>(Arrays.asList(state.optString("active"), state.optString("previous"), state.optString("pending")));
            File[] files = patchesDir().listFiles();
            for (File f : files == null ? new File[0] : files) {
                if (!f.getName().startsWith("state.json") && !keep.contains(f.getName())) deleteRecursively(f);
            }
        } catch (RuntimeException e) {
            Log.w("HotUpdate", "Clean up failed", e);
        }
    }

    static void deleteRecursively(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteRecursively(c);
        f.delete();
    }

    static String orNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    public static Map<String, Object> status() {
        synchronized (LOCK) {
            Map<String, Object> m = new HashMap<>();
            m.put("initialized", initialized);
            m.put("releaseMode", releaseBuild);
            m.put("baseBuild", config != null ? config.optString("baseBuild") : null);
            m.put("activePatchId", orNull(activePatch));
            m.put("previousPatchId", orNull(state.optString("previous")));
            m.put("pendingPatchId", orNull(state.optString("pending")));
            m.put("trial", state.optBoolean("trial"));
            m.put("lastRollback", orNull(state.optString("lastRollback")));
            m.put("startupConfirmed", startupConfirmed);
            return m;
        }
    }

    public static Map<String, Object> confirm(String compiledPatchId, String resourcePatchId) throws Exception {
        synchronized (LOCK) {
            if (!initialized) throw new HotUpdateException("not_initialized", "Hot update is not initialized");
            if (!compiledPatchId.equals(activePatch) || !resourcePatchId.equals(activePatch)) {
                throw new HotUpdateException("patch_mismatch", "The running patch is " + (activePatch.isEmpty() ? "the APK" : activePatch));
            }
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

    public static Map<String, Object> startUpdate(Map args, PluginAction onEvent) throws Exception {
        if (!initialized) throw new HotUpdateException("not_initialized", "Hot update is not initialized");
        if (!releaseBuild) throw new HotUpdateException("not_release", "Patches apply to release builds only");
        Object idArg = args.get("patchId");
        String id = idArg instanceof String ? (String) idArg : "";
        Object packageUrl = args.get("packageUrl");
        Object libUrl = args.get("libappUrl");
        if (!PATCH_ID.matcher(id).matches() || !(packageUrl instanceof String) || !(libUrl instanceof String)) {
            throw new HotUpdateException("invalid_arguments", "patchId, packageUrl and libappUrl are required");
        }
        synchronized (LOCK) {
            if (stringSet("failed").contains(id)) throw new HotUpdateException("patch_failed", "Patch " + id + " failed before");
            if (id.equals(activePatch) || id.equals(state.optString("active")) || id.equals(state.optString("previous"))) {
                throw new HotUpdateException("patch_in_use", "Patch " + id + " is already installed");
            }
        }
        if (!staging.compareAndSet(false, true)) throw new HotUpdateException("busy", "A patch is already being staged");
        cancelRequested.set(false);
        File part = new File(patchesDir(), id + ".part");
        try {
            deleteRecursively(part);
            part.mkdirs();
            download((String) packageUrl, new File(part, "package.zip"), args.get("packageSha256"), onEvent);
            download((String) libUrl, new File(part, "libapp.so"), args.get("libappSha256"), onEvent);
            synchronized (LOCK) {
                if (cancelRequested.get()) throw cancelled();
                File dir = new File(patchesDir(), id);
                if (id.equals(state.optString("pending"))) {
                    state.put("pending", "");
                    saveState();
                }
                deleteRecursively(dir);
                if (!part.renameTo(dir)) throw new HotUpdateException("io_error", "Unable to install patch " + id);
                try {
                    verifyPatch(id);
                } catch (Exception e) {
                    deleteRecursively(dir);
                    throw e;
                }
                state.put("pending", id);
                saveState();
            }
            Map<String, Object> event = new HashMap<>();
            event.put("type", "staged");
            event.put("patchId", id);
            onEvent.invoke(event);
            return status();
        } catch (IOException e) {
            if (cancelRequested.get()) throw cancelled();
            throw new HotUpdateException("download_failed", "Download failed: " + e.getMessage());
        } finally {
            deleteRecursively(part);
            staging.set(false);
        }
    }

    static HotUpdateException cancelled() {
        return new HotUpdateException("cancelled", "The update was cancelled");
    }

    static void download(String url, File file, Object sha256, PluginAction onEvent) throws Exception {
        URL u = new URL(url);
        if (!u.getProtocol().equals("http") && !u.getProtocol().equals("https")) {
            throw new HotUpdateException("invalid_arguments", "Only http and https downloads are supported");
        }
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        connection = conn;
        try {
            if (cancelRequested.get()) throw cancelled();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new HotUpdateException("download_failed", "HTTP " + code + " for " + file.getName());
            long total = conn.getContentLengthLong();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            long received = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[65536];
                for (int n; (n = in.read(buf)) >= 0; ) {
                    if (cancelRequested.get()) throw cancelled();
                    out.write(buf, 0, n);
                    digest.update(buf, 0, n);
                    received += n;
                    Map<String, Object> event = new HashMap<>();
                    event.put("type", "progress");
                    event.put("file", file.getName());
                    event.put("received", received);
                    event.put("total", total);
                    onEvent.invoke(event);
                }
            }
            if (sha256 instanceof String && !((String) sha256).equalsIgnoreCase(hex(digest.digest()))) {
                throw new HotUpdateException("checksum_mismatch", file.getName() + " does not match its SHA-256");
            }
        } finally {
            connection = null;
            conn.disconnect();
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
