package app;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.content.Context;
import android.graphics.*;
import android.media.*;
import android.os.Handler;
import org.robolectric.RuntimeEnvironment;
import app.codec.*;
import app.export.EditingSession;
import app.helper.DeviceResizeHelper;
import app.media.session.TaskDispatcher;
import app.render.DelayedTask;
import com.alnera.orsnjxuc.GeneratedPluginRegistrant;
import compression.*;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import java.io.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CompressionTest {
    Context ctx = RuntimeEnvironment.getApplication();

    static byte[] jpeg(int w, int h) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 100, o);
        return o.toByteArray();
    }

    static List<?> call(String ch, String m, Object args) throws Exception {
        FlutterEngine e = new FlutterEngine(RuntimeEnvironment.getApplication());
        GeneratedPluginRegistrant.registerWith(e);
        Object[] o = new Object[1];
        e.getDartSide().send(ch, new MethodCall(m, args), r -> o[0] = r);
        for (int i = 0; i < 500 && o[0] == null; i++) { Thread.sleep(10); shadowOf(getMainLooper()).idle(); }
        return (List<?>) o[0];
    }

    static List<?> image(byte[] b, int rotate, boolean auto, int format) throws Exception {
        return call("flutter_image_compress", "compressWithList", asList(b, 100, 75, 50, rotate, auto, format, false, 1));
    }

    static int[] size(Object b) {
        Bitmap bm = BitmapFactory.decodeByteArray((byte[]) b, 0, ((byte[]) b).length);
        return new int[] {bm.getWidth(), bm.getHeight()};
    }

    @Test public void imageComesBackAsSmallerJpeg() throws Exception {
        byte[] src = jpeg(400, 300);
        byte[] out = (byte[]) image(src, 0, true, 0).get(0);
        assertTrue(out.length < src.length);
        assertArrayEquals(new int[] {100, 75}, size(out));
        assertArrayEquals(new int[] {75, 100}, size(image(src, 90, false, 0).get(0)));
        assertEquals("unsupported_format", image(src, 0, false, 2).get(0));
        assertEquals(asList("unknown", "Quality out of bounds!", null), call("flutter_image_compress", "c", asList(src, 100, 75, 101, 0, false, 0, false, 1)));
    }

    @Test public void exifRotationTurnsTheImage() throws Exception {
        File f = new File(ctx.getCacheDir(), "r.jpg");
        write(f, jpeg(400, 300));
        ExifInterface x = new ExifInterface(f.getPath());
        x.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        x.saveAttributes();
        assertArrayEquals(new int[] {100, 133}, size(image(java.nio.file.Files.readAllBytes(f.toPath()), 0, true, 0).get(0)));
    }

    static void write(File f, byte[] b) throws IOException {
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(b); }
    }

    @Test public void resizeWritesScaledCopyWithExif() throws Exception {
        File f = new File(ctx.getFilesDir(), "p.jpg");
        write(f, jpeg(400, 300));
        ExifInterface x = new ExifInterface(f.getPath());
        x.setAttribute("Make", "Acme");
        x.saveAttributes();
        DeviceResizeHelper h = new DeviceResizeHelper(Robolectric.buildActivity(Activity.class).get(), null);
        String p = h.resizeImage(f.getPath(), 100.0, null, 80);
        assertEquals(new File(h.context.getCacheDir(), "scaled_p.jpg").getPath(), p);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(p, o);
        assertEquals(100, o.outWidth);
        assertEquals(75, o.outHeight);
        assertEquals("Acme", new ExifInterface(p).getAttribute("Make"));
        assertEquals(f.getPath(), h.resizeImage(f.getPath(), null, null, 100));
    }

    File video() throws IOException {
        File f = new File(ctx.getFilesDir(), "v.mp4");
        write(f, new byte[1000]);
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), 18, "640");
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), 19, "360");
        return f;
    }

    static List<?> compress(File f, Map<String, Object> options) throws Exception {
        Map<String, Object> a = new HashMap<>();
        a.put("path", f.getPath());
        a.put("quality", "LOW");
        a.put("fallbackToOriginal", true);
        a.put("options", options);
        return call("video_compress", "compressVideo", a);
    }

    @Test public void videoJobKeepsOriginalWhenSavingIsSmall() throws Exception {
        File f = video();
        Map<?, ?> r = (Map<?, ?>) compress(f, null).get(0);
        assertEquals(true, r.get("usedOriginal"));
        assertEquals(f.getAbsolutePath(), r.get("path"));
        assertEquals(1000L, r.get("compressedSize"));
        assertEquals("640x360", r.get("originalResolution"));
        assertEquals("640x360", r.get("compressedResolution"));
        assertEquals("LOW", r.get("quality"));
    }

    @Test public void customVideoJobReportsOutput() throws Exception {
        File f = video();
        Map<?, ?> r = (Map<?, ?>) compress(f, Collections.singletonMap("width", 320)).get(0);
        assertEquals(false, r.get("usedOriginal"));
        assertNotEquals(f.getAbsolutePath(), r.get("path"));
        assertEquals(1000L, r.get("compressedSize"));
        assertEquals(0L, r.get("spaceSaved"));
        assertEquals(asList("COMPRESSION_ERROR"), compress(new File("/nope.mp4"), null).subList(0, 1));
    }

    CompressionJob job(String[] seen, boolean cancel) throws IOException {
        CompressionTask t = new CompressionTask(new Handler(getMainLooper()));
        t.cancelled.set(cancel);
        File out = new File(ctx.getCacheDir(), "o.mp4");
        write(out, new byte[10]);
        return new CompressionJob(new CompressionTarget("/v.mp4", 1000, 0, 1, 1), out, new CompressionSettings(), new CompressionCallback() {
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
        assertNull(seen[0]);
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
        new DelayedTask(10, new CompressionResultListener(c)).run();
        assertEquals(7002, c.session.error.code);
        assertTrue(c.session.error.getCause().getMessage().contains("last 10000 milliseconds"));
    }

    @Test public void encoderCostsFollowCapabilities() {
        MediaFormat f = MediaFormat.createVideoFormat("video/avc", 1920, 1080);
        MediaCodecInfo i = MediaCodecInfoBuilder.newBuilder().setName("enc").setIsEncoder(true).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(f).setIsEncoder(true)
                .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).setColorFormats(new int[] {21}).build()).build();
        ShadowMediaCodecList.addCodec(i);
        MediaCodecInfo c = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()[0];
        android.util.Range<Integer> r = c.getCapabilitiesForType("video/avc").getVideoCapabilities().getBitrateRange();
        assertEquals(0, new BitrateCapabilityCheck("video/avc", r.getUpper(), 0).cost(c));
        assertEquals(5, new BitrateCapabilityCheck("video/avc", r.getUpper() + 5, 0).cost(c));
        assertEquals(0, new BitrateCapabilityCheck("video/avc", 1, 1).cost(c));
        assertEquals(Integer.MAX_VALUE, new BitrateCapabilityCheck("video/avc", 2, 1).cost(c));
    }
}
