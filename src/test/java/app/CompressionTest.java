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
    android.content.Context ctx = RuntimeEnvironment.getApplication();

    File jpeg(String name, String tag, String v) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 100, o);
        File f = new File(ctx.getFilesDir(), name);
        Files.write(f.toPath(), o.toByteArray());
        ExifInterface x = new ExifInterface(f.getPath());
        x.setAttribute(tag, v);
        x.saveAttributes();
        return f;
    }

    static List<?> call(String ch, Object args) throws Exception {
        FlutterEngine e = new FlutterEngine(RuntimeEnvironment.getApplication());
        com.alnera.orsnjxuc.GeneratedPluginRegistrant.registerWith(e);
        Object[] o = new Object[1];
        e.getDartSide().send(ch, new MethodCall("compress", args), r -> o[0] = r);
        for (int i = 0; i < 500 && o[0] == null; i++) { Thread.sleep(10); shadowOf(getMainLooper()).idle(); }
        return (List<?>) o[0];
    }

    static Object image(byte[] b, int quality, int rotate, boolean auto, int format) throws Exception {
        return call("flutter_image_compress", asList(b, 100, 75, quality, rotate, auto, format, false, 1)).get(0);
    }

    static List<Integer> size(Object b) {
        Bitmap m = BitmapFactory.decodeByteArray((byte[]) b, 0, ((byte[]) b).length);
        return asList(m.getWidth(), m.getHeight());
    }

    @Test public void imageComesBackAsSmallerJpeg() throws Exception {
        byte[] src = Files.readAllBytes(jpeg("a.jpg", "Make", "A").toPath());
        byte[] out = (byte[]) image(src, 50, 0, true, 0);
        assertTrue(out.length < src.length && out[0] == -1 && out[1] == -40);
        assertEquals(asList(100, 75), size(out));
        assertEquals(asList(75, 100), size(image(src, 50, 90, false, 0)));
        assertEquals("unsupported_format", image(src, 50, 0, false, 2));
        assertEquals(asList("unknown", "Quality out of bounds!", null), call("flutter_image_compress", asList(src, 100, 75, 101, 0, false, 0, false, 1)));
    }

    @Test public void exifRotationTurnsTheImage() throws Exception {
        byte[] src = Files.readAllBytes(jpeg("r.jpg", ExifInterface.TAG_ORIENTATION, "6").toPath());
        assertEquals(asList(100, 133), size(image(src, 50, 0, true, 0)));
        assertEquals(asList(100, 75), size(image(src, 50, 0, false, 0)));
    }

    @Test public void resizeWritesScaledCopyWithExif() throws Exception {
        File f = jpeg("p.jpg", "Make", "Acme");
        DeviceResizeHelper h = new DeviceResizeHelper(Robolectric.buildActivity(Activity.class).get(), null);
        String p = h.resizeImage(f.getPath(), 100.0, null, 80);
        assertEquals(new File(ctx.getCacheDir(), "scaled_p.jpg").getPath(), p);
        assertEquals(asList(100, 75), size(Files.readAllBytes(new File(p).toPath())));
        assertEquals("Acme", new ExifInterface(p).getAttribute("Make"));
        assertEquals(f.getPath(), h.resizeImage(f.getPath(), null, null, 100));
    }

    Map<?, ?> video(String path, Map<String, Object> options) throws Exception {
        Files.write(new File(ctx.getFilesDir(), "v.mp4").toPath(), new byte[1000]);
        ShadowMediaMetadataRetriever.addMetadata(path, 18, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, 19, "360");
        Map<String, Object> a = new HashMap<>();
        a.put("path", path);
        a.put("quality", "LOW");
        a.put("fallbackToOriginal", true);
        a.put("options", options);
        List<?> r = call("video_compress", a);
        return r.size() == 1 ? (Map<?, ?>) r.get(0) : Collections.singletonMap(r.get(0), r.get(1));
    }

    @Test public void videoJobReportsResultOrKeepsOriginal() throws Exception {
        String src = new File(ctx.getFilesDir(), "v.mp4").getPath();
        Map<?, ?> r = video(src, null);
        assertEquals(asList(true, src, 1000L, 0L, "640x360", "640x360", "LOW"), asList(r.get("usedOriginal"), r.get("path"),
            r.get("compressedSize"), r.get("spaceSaved"), r.get("originalResolution"), r.get("compressedResolution"), r.get("quality")));
        r = video(src, Collections.singletonMap("width", 320));
        assertEquals(false, r.get("usedOriginal"));
        assertTrue(new File((String) r.get("path")).length() == 1000 && !src.equals(r.get("path")));
        assertEquals("0x0", r.get("compressedResolution"));
        assertTrue(((String) video("/nope.mp4", null).get("COMPRESSION_ERROR")).matches("Compression failed: .*nope.mp4 \\(code 2000\\)"));
    }

    CompressionJob job(String[] seen, boolean cancel) throws IOException {
        CompressionTask t = new CompressionTask(new Handler(getMainLooper()));
        t.cancelled.set(cancel);
        File out = new File(ctx.getCacheDir(), "o.mp4");
        Files.write(out.toPath(), new byte[10]);
        return new CompressionJob(new CompressionTarget("/v", 1000, 0, 1, 1), out, new CompressionSettings(), new CompressionCallback() {
            public void onError(String m) { seen[0] = m; }
            public void onSuccess(CompressionResult r) { seen[0] = r.finalResolution; }
        }, t);
    }

    @Test public void cancelledJobReportsCancel() throws Exception {
        String[] seen = new String[1];
        CompressionJob j = job(seen, true);
        Compressor c = new Compressor();
        c.worker = j;
        new CompressionResultListener(c).invoke(j);
        assertEquals("Compression was cancelled", seen[0]);
        assertFalse(j.outputFile.exists());
    }

    @Test public void exportErrorsReachJobsOrFinishEarly() throws Exception {
        String[] seen = new String[1];
        Compressor c = new Compressor();
        c.handler.add(job(seen, false));
        EditingSession2 s = new EditingSession2();
        s.holder = new app.mapping.EventHolder(c);
        s.info = new androidx.lifecycle.W_2(null, null, null, 0);
        c.state = 5;
        new app.dispatch.MultiTask(s, new app.mapping.EventSource(), new EditingRequest("x", null, 7003, null), 21).run();
        c.handler.post(-1, new TaskDispatcher(c, null));
        assertNull(seen[0]);
        new app.dispatch.MultiTask(s, new app.mapping.EventSource(), new EditingRequest("bad", null, 7001, null), 21).run();
        assertEquals("Compression failed: bad (code 7001)", seen[0]);
        CodecWriter w = new CodecWriter();
        new TaskDispatcher(0, w).accept(new EditingRequest("w", null, 1, null));
        assertEquals("w", w.errors.get(0).getMessage());
    }

    @Test public void muxerTimeoutAbortsTheSession() {
        Compressor c = new Compressor();
        c.session = new EditingSession();
        new app.render.DelayedTask(10, new CompressionResultListener(c)).run();
        assertEquals(7002, c.session.error.code);
        assertTrue(c.session.error.getCause().getMessage().contains("last 10000 milliseconds"));
    }

    @Test public void encoderCostsFollowCapabilities() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("enc").setIsEncoder(true).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                .setIsEncoder(true).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).setColorFormats(new int[] {21}).build()).build());
        MediaCodecInfo c = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()[0];
        int top = c.getCapabilitiesForType("video/avc").getVideoCapabilities().getBitrateRange().getUpper();
        assertEquals(0, new BitrateCapabilityCheck("video/avc", top, 0).cost(c));
        assertEquals(5, new BitrateCapabilityCheck("video/avc", top + 5, 0).cost(c));
        assertEquals(0, new BitrateCapabilityCheck("video/avc", 1, 1).cost(c));
        assertEquals(Integer.MAX_VALUE, new BitrateCapabilityCheck("video/avc", 2, 1).cost(c));
    }
}
