/*
 * Robolectric tests that drive the image and video compression plugins through a Flutter engine's
 * method channels, as Dart would, and that also exercise the compression job, export error, muxer
 * timeout and encoder bitrate classes directly. Channel tests go through call, which sends one
 * MethodCall and pumps the main looper until a reply lands, so progress calls and replies appear
 * in dart in arrival order. Image tests start from jpeg, a blank 400x300 JPEG with chosen EXIF
 * tags. Video tests use a 1000-byte file whose width and height come from shadowed retriever
 * metadata.
 */
package app;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.media.*;
import android.os.Handler;
import app.codec.*;
import app.export.EditingSession;
import app.helper.DeviceResizeHelper;
import app.media.session.TaskDispatcher;
import compression.*;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CompressionTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own engine and an
     * empty dart log.
     */
    android.content.Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The instance initializer below registers the generated plugins on this engine, which gives
     * the channels used by call their platform handlers.
     */
    FlutterEngine e = new FlutterEngine(ctx);
    List<Object> dart = new ArrayList<>();
    { com.alnera.orsnjxuc.GeneratedPluginRegistrant.registerWith(e); }

    /**
     * tv holds tag and value pairs read two at a time, so an odd count fails on the missing value.
     */
    File jpeg(String name, String... tv) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 100, o);
        File f = new File(ctx.getFilesDir(), name);
        Files.write(f.toPath(), o.toByteArray());
        // saveAttributes rewrites the file in place, so the returned file carries both the pixels
        // and the tags.
        ExifInterface x = new ExifInterface(f.getPath());
        for (int i = 0; i < tv.length; i += 2) x.setAttribute(tv[i], tv[i + 1]);
        x.saveAttributes();
        return f;
    }

    // Sends a call as Dart would; what Dart receives (calls and replies) is logged in order in dart.
    List<?> call(String ch, String m, Object args) throws Exception {
        // The handler logs method name and arguments run together, so a progress call with
        // argument 100.0 is logged as "updateProgress100.0".
        e.getDartSide().setMessageHandler(ch, (c, r) -> dart.add(((MethodCall) c).method + ((MethodCall) c).arguments));
        // o[0] starts as the channel string and serves as a sentinel; any reply, including null,
        // replaces it and ends the wait loop below.
        Object[] o = {ch};
        e.getDartSide().send(ch, new MethodCall(m, args), r -> dart.add(o[0] = r));
        // The wait is at most 500 rounds of 10 ms, about 5 seconds; idling the main looper runs
        // the callbacks the plugin posted there.
        for (int i = 0; i < 500 && o[0] == ch; i++) { Thread.sleep(10); shadowOf(getMainLooper()).idle(); }
        // Replies are read as lists: one element on success, or code, message and details on
        // error.
        return (List<?>) o[0];
    }

    Object image(byte[] b, int quality, int rotate, boolean auto, int format, boolean exif) throws Exception {
        // 100 and 75 bound the output size, so the 400x300 source comes back as 100x75; quality,
        // rotation, auto-correction, format and keep-EXIF follow in that order.
        return call("flutter_image_compress", "compressWithList", asList(b, 100, 75, quality, rotate, auto, format, exif, 1)).get(0);
    }

    /**
     * Returns the decoded image's width and height, for comparing against asList(w, h).
     */
    static List<Integer> size(Object b) {
        Bitmap m = BitmapFactory.decodeByteArray((byte[]) b, 0, ((byte[]) b).length);
        return asList(m.getWidth(), m.getHeight());
    }

    @Test public void imageComesBackAsSmallerJpeg() throws Exception {
        byte[] src = Files.readAllBytes(jpeg("a.jpg", "Make", "A").toPath());
        byte[] out = (byte[]) image(src, 50, 0, true, 0, false);
        // -1 and -40 are the signed forms of 0xFF 0xD8, the JPEG start-of-image marker.
        assertTrue(out.length < src.length && out[0] == -1 && out[1] == -40);
        assertEquals(asList(100, 75), size(out));
        // Rotating by 90 swaps the sides, so 100x75 becomes 75x100.
        assertEquals(asList(75, 100), size(image(src, 50, 90, false, 0, false)));
        // An unsupported format comes back as a success reply carrying a string, not as a channel
        // error.
        assertEquals("unsupported_format", image(src, 50, 0, false, 2, false));
        // Quality 101 fails as an error reply with code "unknown" and no details.
        assertEquals(asList("unknown", "Quality out of bounds!", null), call("flutter_image_compress", "compressWithList", asList(src, 100, 75, 101, 0, false, 0, false, 1)));
    }

    @Test public void exifRotationTurnsTheImage() throws Exception {
        byte[] src = Files.readAllBytes(jpeg("r.jpg", ExifInterface.TAG_ORIENTATION, "6").toPath());
        // With auto-correction, orientation 6 turns the image to 300x400, and scaling it to width
        // 100 gives a height of 400*100/300 = 133.
        assertEquals(asList(100, 133), size(image(src, 50, 0, true, 0, false)));
        // Without auto-correction the orientation tag is ignored, so the size stays 100x75.
        assertEquals(asList(100, 75), size(image(src, 50, 0, false, 0, false)));
    }

    @Test public void keepExifKeepsMakeAndModel() throws Exception {
        byte[] src = Files.readAllBytes(jpeg("m.jpg", "Make", "A", "Model", "B").toPath());
        for (boolean keep : new boolean[] {true, false}) {
            ExifInterface x = new ExifInterface(new ByteArrayInputStream((byte[]) image(src, 50, 0, false, 0, keep)));
            assertEquals(keep ? asList("A", "B") : asList(null, null), asList(x.getAttribute("Make"), x.getAttribute("Model")));
        }
    }

    @Test public void showLogTurnsLoggingOnAndUnknownCallsAreNotImplemented() throws Exception {
        // showLog replies with a single null result and sets the shared flag checked on the next
        // line.
        assertEquals(Collections.singletonList(null), call("flutter_image_compress", "showLog", true));
        assertTrue(config.CompressConfig.showLog);
        // Unknown methods, and getMediaInfo with no arguments, reply null rather than an error
        // list.
        assertNull(call("flutter_image_compress", "x", null));
        assertNull(call("video_compress", "getMediaInfo", null));
    }

    @Test public void resizeWritesScaledCopyWithExif() throws Exception {
        File f = jpeg("p.jpg", "Make", "Acme");
        DeviceResizeHelper h = new DeviceResizeHelper(Robolectric.buildActivity(Activity.class).get(), null);
        // A target width of 100 keeps the aspect ratio, giving 100x75. The copy goes to the cache
        // directory with a "scaled_" prefix.
        String p = h.resizeImage(f.getPath(), 100.0, null, 80);
        assertEquals(new File(ctx.getCacheDir(), "scaled_p.jpg").getPath(), p);
        assertEquals(asList(100, 75), size(Files.readAllBytes(new File(p).toPath())));
        assertEquals("Acme", new ExifInterface(p).getAttribute("Make"));
        // With no target size and quality 100, the original path is returned unchanged.
        assertEquals(f.getPath(), h.resizeImage(f.getPath(), null, null, 100));
    }

    Map<?, ?> video(String path, Map<String, Object> options) throws Exception {
        // The 1000 zero bytes are rewritten on every call, so each video run starts from the same
        // input size.
        Files.write(new File(ctx.getFilesDir(), "v.mp4").toPath(), new byte[1000]);
        // Keys 18 and 19 are the retriever's video width and height keys, so the source reads as
        // 640x360.
        ShadowMediaMetadataRetriever.addMetadata(path, 18, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, 19, "360");
        Map<String, Object> a = new HashMap<>();
        a.put("path", path);
        a.put("quality", "LOW");
        a.put("fallbackToOriginal", true);
        a.put("options", options);
        List<?> r = call("video_compress", "compressVideo", a);
        // Error replies are turned into a one-entry map from code to message, so tests can read
        // "COMPRESSION_ERROR" like a result field.
        return r.size() == 1 ? (Map<?, ?>) r.get(0) : Collections.singletonMap(r.get(0), r.get(1));
    }

    @Test public void videoJobReportsResultOrKeepsOriginal() throws Exception {
        String src = new File(ctx.getFilesDir(), "v.mp4").getPath();
        Map<?, ?> r = video(src, null);
        // Without options the job falls back to the original: the same path, 1000 bytes, nothing
        // saved, and both resolutions equal.
        assertEquals(asList(true, src, 1000L, 0L, "640x360", "640x360", "LOW"), asList(r.get("usedOriginal"), r.get("path"),
            r.get("compressedSize"), r.get("spaceSaved"), r.get("originalResolution"), r.get("compressedResolution"), r.get("quality")));
        // A width option produces a new output file of the same 1000 bytes. Its reported
        // resolution is 0x0 because no real encoder runs.
        r = video(src, Collections.singletonMap("width", 320));
        assertEquals(false, r.get("usedOriginal"));
        assertTrue(new File((String) r.get("path")).length() == 1000 && !src.equals(r.get("path")));
        assertEquals("0x0", r.get("compressedResolution"));
        // A missing source fails with code 2000 and a message that names the path.
        assertTrue(((String) video("/nope.mp4", null).get("COMPRESSION_ERROR")).matches("Compression failed: .*nope.mp4 \\(code 2000\\)"));
    }

    @Test public void videoProgressReachesDartBeforeTheResult() throws Exception {
        video(new File(ctx.getFilesDir(), "v.mp4").getPath(), null);
        // The progress call reaches Dart before the reply, which is the map at index 1.
        assertEquals("updateProgress100.0", dart.get(0));
        assertTrue(((List<?>) dart.get(1)).get(0) instanceof Map);
    }

    @Test public void cancelEndsTheRunningJob() throws Exception {
        File f = new File(ctx.getFilesDir(), "fifo");
        // Reading a FIFO blocks until a writer opens it. The thread below opens the writing end,
        // sends cancel, then closes it, so the job is cancelled partway through instead of
        // finishing.
        new ProcessBuilder("mkfifo", f.getPath()).start().waitFor();
        new Thread(() -> { // the job holds until this end opens, then it is cancelled and the pipe closed
            try (FileOutputStream w = new FileOutputStream(f)) {
                e.getDartSide().send("video_compress", new MethodCall("cancelCompression", null));
            } catch (IOException x) { }
        }).start();
        assertEquals("Compression was cancelled", video(f.getPath(), null).get("COMPRESSION_ERROR"));
    }

    CompressionJob job(String[] seen, boolean cancel) throws IOException {
        // The cancel flag is set before the job exists, so the job sees it as soon as it is
        // checked.
        CompressionTask t = new CompressionTask(new Handler(getMainLooper()));
        t.cancelled.set(cancel);
        File out = new File(ctx.getCacheDir(), "o.mp4");
        // A 10-byte output file is created so the cancelled test can check that it was deleted.
        Files.write(out.toPath(), new byte[10]);
        return new CompressionJob(new CompressionTarget("/v", 1000, 0, 1, 1), out, new CompressionSettings(), new CompressionCallback() {
            // Whichever callback fires stores its text in seen[0]: the error message, or the final
            // resolution on success.
            public void onError(String m) { seen[0] = m; }
            public void onSuccess(CompressionResult r) { seen[0] = r.finalResolution; }
        }, t);
    }

    @Test public void cancelledJobReportsCancel() throws Exception {
        String[] seen = new String[1];
        CompressionJob j = job(seen, true);
        Compressor c = new Compressor();
        c.worker = j;
        // The listener finds the job cancelled, reports the cancel message and removes the output
        // file.
        new CompressionResultListener(c).invoke(j);
        assertEquals("Compression was cancelled", seen[0]);
        assertFalse(j.outputFile.exists());
    }

    @Test public void exportErrorsReachJobsOrFinishEarly() throws Exception {
        String[] seen = new String[1];
        Compressor c = new Compressor();
        c.handler.add(job(seen, false));
        ExportSession s = new ExportSession();
        s.holder = new app.mapping.EventHolder(c);
        s.info = new androidx.lifecycle.W_2(null, null, null, 0);
        c.state = 5;
        // With the compressor in state 5, a request with code 7003 reaches no job, as the null
        // check after the dispatch shows.
        new app.dispatch.MultiTask(s, new app.mapping.EventSource(), new EditingRequest("x", null, 7003, null), 21).run();
        c.handler.sendEvent(-1, new TaskDispatcher(c, null));
        assertNull(seen[0]);
        // Code 7001 is reported to the queued job as a compression failure that quotes the
        // request's name and code.
        new app.dispatch.MultiTask(s, new app.mapping.EventSource(), new EditingRequest("bad", null, 7001, null), 21).run();
        assertEquals("Compression failed: bad (code 7001)", seen[0]);
        CodecWriter w = new CodecWriter();
        // A TaskDispatcher built with 0 and a writer records the request as an error whose message
        // is the request's name.
        new TaskDispatcher(0, w).accept(new EditingRequest("w", null, 1, null));
        assertEquals("w", w.errors.get(0).getMessage());
    }

    @Test public void muxerTimeoutAbortsTheSession() {
        Compressor c = new Compressor();
        c.session = new EditingSession();
        // Running the listener as delayed task 10 fails the session with code 7002. The cause
        // mentions a 10000 ms wait.
        new app.render.DelayedTask(10, new CompressionResultListener(c)).run();
        assertEquals(7002, c.session.error.code);
        assertTrue(c.session.error.getCause().getMessage().contains("last 10000 milliseconds"));
    }

    @Test public void encoderCostsFollowCapabilities() {
        // A single AVC encoder, created at 1920x1080 with color format 21, is registered; its
        // bitrate range upper bound is read below as top.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("enc").setIsEncoder(true).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                .setIsEncoder(true).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).setColorFormats(new int[] {21}).build()).build());
        MediaCodecInfo c = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()[0];
        int top = c.getCapabilitiesForType("video/avc").getVideoCapabilities().getBitrateRange().getUpper();
        assertEquals(0, new BitrateCapabilityCheck("video/avc", top, 0).cost(c));
        // The cost is how far the bitrate goes past the upper bound, so top + 5 costs 5 and top
        // costs 0.
        assertEquals(5, new BitrateCapabilityCheck("video/avc", top + 5, 0).cost(c));
        assertEquals(0, new BitrateCapabilityCheck("video/avc", 1, 1).cost(c));
        // With a third argument of 1, bitrate 1 costs 0 but bitrate 2 costs Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, new BitrateCapabilityCheck("video/avc", 2, 1).cost(c));
    }
}
