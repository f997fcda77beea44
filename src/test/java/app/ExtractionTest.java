package app;

import android.net.Uri;
import android.os.*;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.*;
import androidx.media3.datasource.*;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.chunk.ChunkSampleStream;
import androidx.media3.extractor.*;
import androidx.media3.extractor.ts.TsExtractor;
import app.bridge.DispatchAdapter;
import app.bridge2.SharedStateHolder;
import app.cues.*;
import app.extractor.*;
import app.mapping.EventSource;
import app.media.MediaTaskFactory;
import app.media.adapter.MediaCallbackAdapter;
import app.wrapper.MultiDelegate;
import extract.*;
import java.io.*;
import java.nio.ByteBuffer;
import java.util.*;
import loading.SequencedLoader;
import manifest.StreamManifest;
import media.MediaPeriod;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import seeking.*;
import sequencing.*;
import subtitle.SubtitleCue;
import text.CueEntry;
import ts.*;
import upstream.*;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

@RunWith(RobolectricTestRunner.class)
public class ExtractionTest {
    static final long U = -9223372036854775807L;
    List<Object> out = new ArrayList<>();

    TrackOutput rec() {
        return new TrackOutput() {
            public void sampleData(ParsableByteArray d, int n) { byte[] b = new byte[n]; d.readBytes(b, 0, n); out.add(Arrays.toString(b)); }
            public void sampleMetadata(long t, int f, int s, int o, Object c) { out.add(t + ":" + s); }
        };
    }

    static byte[] b(int... v) { byte[] r = new byte[v.length]; for (int i = 0; i < v.length; i++) r[i] = (byte) v[i]; return r; }

    @Test public void d2StoresAllEmitsFromStart() throws Exception {
        CueCollector c = new CueCollector(rec());
        DispatchAdapter d = new DispatchAdapter(7, c);
        d.accept(new CueEvent(asList(new Cue("hi")), 1000, 500));
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(((app.cues.CueEntry) c.entries.get(0)).data));
        assertEquals(500, in.readLong()); assertEquals(1, in.readInt()); assertEquals("hi", in.readUTF());
        assertEquals("1000:16", out.get(1));
        c.outputStartTimeUs = 2000;
        d.accept(new CueEvent(asList(), 1000, 500));
        d.accept(new CueEvent(asList(), 1800, 200));
        assertEquals(3, c.entries.size()); assertEquals(asList("1800:12"), out.subList(3, 4)); assertEquals(4, out.size());
    }

    @Test public void d3PublishesCueEvent() {
        EventSource s = new EventSource(); CueEvent e = new CueEvent(asList(), 1, 1);
        new DispatchAdapter(8, s).accept(e);
        assertSame(e, s.getEvents().get(0));
    }

    @Test public void d10CaptionsFromSeiAndUserData() {
        TrackOutput[] o = {rec()};
        new DispatchAdapter(15, new SeiReader(o)).consumeSample(7, new ParsableByteArray(b(4, 13, 0xB5, 0, 49, 'G', 'A', '9', '4', 3, 0x41, 0xFF, 0xFC, 0x80, 0x81)));
        new DispatchAdapter(0, new UserDataReader(o)).consumeSample(U, new ParsableByteArray(b(0, 0, 1, 0xB2, 'G', 'A', '9', '4', 3, 0x41, 0xFF, 1, 2, 3)));
        new DispatchAdapter(0, new UserDataReader(o)).consumeSample(9, new ParsableByteArray(b(0, 0, 1, 0xB2, 'G', 'A', '9', '4', 4, 0x41, 0xFF, 1, 2, 3)));
        assertEquals(asList("[-4, -128, -127]", "7:3", "[1, 2, 3]"), out);
    }

    @Test public void h7DataSourceReadsFilesAndUpstream() throws Exception {
        File f = File.createTempFile("xyz", null); java.nio.file.Files.write(f.toPath(), b(5, 6));
        readers.UpstreamFactory up = () -> u -> new ByteArrayInputStream(u.getHost().getBytes());
        ByteSource s = new SharedStateHolder(getApplication(), up, false).take();
        assertArrayEquals(b(5, 6), s.open(Uri.fromFile(f)).readAllBytes());
        assertEquals("net", new String(s.open(Uri.parse("http://net/a")).readAllBytes()));
    }

    @Test public void h8CueLookup() {
        CueEntry a = new CueEntry("a"), c = new CueEntry("c");
        SharedStateHolder h = new SharedStateHolder(new CueEntry[]{a, CueEntry.EMPTY, c}, new long[]{1000, 2000, 3000}, false);
        assertEquals(asList(), h.cuesAt(999)); assertEquals(asList(a), h.cuesAt(1000));
        assertEquals(asList(), h.cuesAt(2500)); assertEquals(asList(c), h.cuesAt(9000));
        assertEquals(1, h.nextEventIndex(1000)); assertEquals(-1, h.nextEventIndex(3000));
        assertEquals(3000, h.eventTime(2)); assertEquals(3, h.getTrackCount());
        try { h.eventTime(3); fail(); } catch (IllegalArgumentException e) { }
    }

    static byte[] ps(long... scrs) {
        ByteBuffer b = ByteBuffer.allocate(22 * scrs.length);
        for (long s : scrs) b.putInt(0x1BA).put(b((int) (0x44 | s >> 27 & 0x38 | s >> 28 & 3), (int) (s >> 20), (int) (s >> 12 & 0xF8 | 4 | s >> 13 & 3), (int) (s >> 5), (int) (s << 3 & 0xF8 | 4), 1, 1, 0x89, 0xC3, 0xF8)).putInt(0x1E0).putInt(0x20000);
        return b.array();
    }

    static String seek(SharedStateHolder h, byte[] d, long t) {
        SearchResult r = h.searchForTimestamp(new SeekPointReader() {
            public long getPosition() { return 0; }
            public long getLength() { return d.length; }
            public void peekFully(byte[] to, int o, int n) { System.arraycopy(d, 0, to, o, n); }
        }, t);
        return r.type + "," + r.timestamp + "," + r.position;
    }

    @Test public void h9PsScrSearch() {
        TimestampAdjuster t = new TimestampAdjuster(0); t.b(0);
        SharedStateHolder h = new SharedStateHolder(t, new ParsableByteArray(), false);
        byte[] d = ps(90000, 180000, 270000);
        assertEquals("0," + U + ",26", seek(h, d, 2050000));
        assertEquals("0," + U + ",4", seek(h, d, 1500000));
        assertEquals("-1,1000000,0", seek(h, d, 500000));
        assertEquals("-2,3000000,66", seek(h, d, 5000000));
        assertEquals("-3," + U + ",-1", seek(h, new byte[40], 0));
    }

    @Test public void h10KeepsLastRequestOnly() {
        SharedStateHolder h = new SharedStateHolder(new DataSourceBitmapLoader(getApplication()), null, false);
        Uri u = Uri.parse("file:///none.png");
        Object f = h.loadBitmap(u);
        assertSame(f, h.loadBitmap(Uri.parse("file:///none.png")));
        MediaMetadata m = new MediaMetadata(); m.m = u;
        assertSame(f, h.loadBitmapFromMetadata(m));
        assertNull(h.loadBitmapFromMetadata(new MediaMetadata()));
        Object g = h.decodeBitmap(b(1, 2));
        assertSame(g, h.decodeBitmap(b(1, 2)));
        m.k = b(1, 2); m.m = null;
        assertSame(g, h.loadBitmapFromMetadata(m));
        assertNotSame(f, h.loadBitmap(u));
        assertTrue(h.supportsMimeType("image/png"));
    }

    static ParsableByteArray pat(int table) {
        return new ParsableByteArray(b(table, 0xB0, 21, 0, 1, 0xC1, 0, 0, 0, 0, 0xE0, 0x10, 0, 1, 0xE1, 0, 0, 2, 0xE1, 1));
    }

    @Test public void h11PatAddsReaderPerProgram() {
        TsDescriptor t = new TsDescriptor(); t.readers.put(0, "pat");
        SharedStateHolder h = new SharedStateHolder(new bits.BitReader(new byte[4]), t, false);
        h.handlePat(pat(2));
        assertEquals(1, t.readers.size());
        h.handlePat(pat(0));
        assertEquals(2, t.remainingPmts); assertNull(t.readers.get(0)); assertNull(t.readers.get(16));
        assertEquals(0x101, ((readers.ProgramMapReader) ((SectionAssembler) t.readers.get(0x101)).reader).pid);
    }

    @Test public void h11KnownPidAndMode2() {
        TsDescriptor t = new TsDescriptor(); t.mode = 2; t.readers.put(0, "pat"); t.readers.put(0x100, "old");
        new SharedStateHolder(new bits.BitReader(new byte[4]), t, false).handlePat(pat(0));
        assertEquals(1, t.remainingPmts); assertEquals("pat", t.readers.get(0)); assertEquals("old", t.readers.get(0x100));
    }

    @Test public void h15EncodesEmsg() {
        SharedStateHolder h = new SharedStateHolder(8);
        byte[] e = ByteBuffer.allocate(24).put("urn\0\0".getBytes()).putLong(3000).putLong(7).put(b(1, 2, 3)).array();
        h.createByteArray(new com.google.android.exoplayer2.metadata.emsg.EventMessage("urn", "x", 1, 1, b()));
        assertArrayEquals(e, h.createByteArray(new com.google.android.exoplayer2.metadata.emsg.EventMessage("urn", null, 3000, 7, b(1, 2, 3))));
    }

    @Test public void truSeekMapArrives() {
        List<Object> l = new ArrayList<>();
        MediaPeriod p = new MediaPeriod(new MediaPeriod.Listener() {
            public void onSourceInfoRefreshed(long d, boolean s, boolean live) { l.add(d + "," + s + "," + live); }
            public void onPrepared(MediaPeriod m) { l.add(m); }
        });
        SeekIndex i = new UnseekableIndex(U) { public boolean isSeekable() { return true; } };
        new app.dispatch.TaskRunner(24, p, i).run();
        assertSame(i, p.seekMap); assertEquals(7, p.dataType);
        assertEquals(asList(U + ",true,true", p), l);
        p.metadataHeaders = 1; p.lengthKnown = true;
        new app.dispatch.TaskRunner(24, p, new UnseekableIndex(5)).run();
        assertTrue(p.seekMap instanceof UnseekableIndex && p.seekMap.getDurationUs() == U);
        assertEquals(1, p.dataType); assertEquals(asList(U + ",true,true", p, "5,false,false"), l);
    }

    @Test public void j23ReloadsSsManifest() {
        SsMediaSource s = new SsMediaSource();
        new app.render.DelayedTask(22, s).run();
        assertEquals(1, s.manifestLoads);
    }

    @Test public void m4CopiesEmbeddedTrackTypes() {
        List<Object> a = new ArrayList<>(asList(1, 2));
        List r = (List) new MediaTaskFactory(0).apply(new ChunkSampleStream(a));
        a.clear();
        assertEquals(asList(1, 2), r);
        assertEquals(app.result.Completion.DONE, new MediaTaskFactory(14).apply(null));
    }

    @Test public void a5a6a7Factories() {
        MediaCallbackAdapter m = new MediaCallbackAdapter(0);
        assertEquals("http://a/b?q=1", m.buildCacheKey(new DataSpec(Uri.parse("http://a/b?q=1"), null)));
        assertEquals("k", m.buildCacheKey(new DataSpec(Uri.parse("http://a"), "k")));
        assertEquals("hi", m.apply(new Cue("hi")));
        assertSame(Clock.DEFAULT, ((DefaultAnalyticsCollector) new MediaCallbackAdapter(1).apply(Clock.DEFAULT)).clock);
        String n = "";
        for (int k = 1; k < 7; k++) n += new MediaCallbackAdapter(k).createExtractors()[0].getClass().getSimpleName() + " ";
        assertEquals("Ac3Extractor Ac4Extractor AdtsExtractor PsExtractor TsExtractor BasicExtractor ", n);
        assertEquals(1, ((TsExtractor) new MediaCallbackAdapter(5).createExtractors()[0]).mode);
    }

    @Test public void a8CueFromBundle() {
        Bundle b = new Bundle();
        b.putCharSequence(SubtitleCue.FIELD_TEXT, "hi"); b.putFloat(SubtitleCue.FIELD_LINE, .5f);
        b.putFloat(SubtitleCue.FIELD_TEXT_SIZE, 2); b.putInt(SubtitleCue.FIELD_TEXT_SIZE_TYPE, 1);
        b.putBoolean(SubtitleCue.FIELD_WINDOW_COLOR_SET, true);
        SubtitleCue c = (SubtitleCue) new MediaCallbackAdapter(0).fromBundle(b);
        assertEquals("hi", c.text.toString()); assertEquals(-Float.MAX_VALUE, c.line, 0); assertEquals(Integer.MIN_VALUE, c.lineType);
        assertEquals(2, c.textSize, 0); assertEquals(1, c.textSizeType); assertFalse(c.windowColorSet);
        assertEquals(0xFF000000, c.windowColor); assertEquals(0, c.shearDegrees, 0);
        b.putInt(SubtitleCue.FIELD_WINDOW_COLOR, 5); b.putInt(SubtitleCue.FIELD_LINE_TYPE, 1);
        c = (SubtitleCue) new MediaCallbackAdapter(0).fromBundle(b);
        assertTrue(c.windowColorSet); assertEquals(.5f, c.line, 0);
    }

    static SourceInputStream in(String s) { return new SourceInputStream(new ByteArrayInputStream(s.getBytes())); }

    @Test public void g6n7ParsesSsManifest() throws Exception {
        MultiDelegate d = new MultiDelegate(14);
        StreamManifest m = (StreamManifest) d.parseXmlFromUri(Uri.parse("http://h/m"), in("<SmoothStreamingMedia MajorVersion=\"2\" Duration=\"90\"><StreamIndex Type=\"video\"><c d=\"1\"/><c d=\"1\"/></StreamIndex></SmoothStreamingMedia>"));
        assertEquals("http://h/m 2 90 video 2", m.baseUri + " " + m.majorVersion + " " + m.duration + " " + m.streamElements.get(0).type + " " + m.streamElements.get(0).chunkCount);
        try { d.parseXmlFromUri(Uri.EMPTY, in("<Smooth")); fail(); } catch (errors.MalformedContentException e) { assertNotNull(e.getCause()); }
    }

    @Test public void g6n13WrapsPlaylistParsers() throws Exception {
        MultiDelegate d = new MultiDelegate(new playlist.ParserFactory() {
            public StreamParser getWrappedSource() { return (u, s) -> "main " + u; }
            public StreamParser createWrappedPeriod(playlist.MainPlaylist m, playlist.MediaPlaylist p) { return (u, s) -> m.baseUri + u; }
        });
        assertEquals("main x", d.getWrappedSource().parseXmlFromUri(Uri.parse("x"), null));
        assertEquals("ax", d.createWrappedPeriod(new playlist.MainPlaylist("a"), null).parseXmlFromUri(Uri.parse("x"), null));
    }

    class L implements SequencedLoader {
        String n; long buf, end, seek;
        L(String n, long buf, long end) { this.n = n; this.buf = buf; this.end = end; }
        public long getBufferedPositionUs() { return buf >= end ? Long.MIN_VALUE : buf; }
        public long getNextLoadPositionUs() { return getBufferedPositionUs(); }
        public boolean isLoading() { return n.equals("B"); }
        public boolean continueLoading(long p) { out.add(n); return buf < end && (buf += 1000) > 0; }
        public void seekToUs(long p) { seek = p; }
    }

    @Test public void g6n14CompositeLoader() {
        L a = new L("A", 1000, 3000), c = new L("B", 5000, 7000);
        MultiDelegate d = new MultiDelegate(0, new SequencedLoader[]{a, c});
        assertEquals(1000, d.getBufferedPositionUs()); assertEquals(1000, d.getNextLoadPositionUs()); assertTrue(d.isLoading());
        assertTrue(d.continueLoading(5000));
        assertEquals(asList("A", "B", "A", "B"), out);
        assertEquals(Long.MIN_VALUE, d.getBufferedPositionUs()); assertEquals(Long.MIN_VALUE, d.getNextLoadPositionUs());
        assertFalse(d.continueLoading(0));
        d.seekToUs(9); assertEquals(18, a.seek + c.seek);
    }

    @Test public void g6n34DecodesBundledCues() {
        SequencedFutureManager q = new SequencedFutureManager(0);
        assertNull(q.dequeueOutputBuffer());
        SampleBuffer s = (SampleBuffer) q.dequeueInputBuffer();
        assertNull(q.dequeueInputBuffer());
        Bundle cue = new Bundle(), all = new Bundle(); cue.putCharSequence("0", "hi");
        all.putParcelableArrayList("c", new ArrayList<>(asList(cue)));
        Parcel p = Parcel.obtain(); p.writeBundle(all);
        s.data = ByteBuffer.wrap(p.marshall()); s.timeUs = 5; p.recycle();
        q.queueInputBuffer(s);
        OutputBuffer o = q.dequeueOutputBuffer();
        assertEquals(5, o.timeUs); assertEquals("hi", ((CueEntry) o.getCues(5).get(0)).text.toString());
        ((SampleBuffer) q.dequeueInputBuffer()).addFlag(4); q.queueInputBuffer(s);
        assertTrue(q.dequeueOutputBuffer().isEndOfStream());
        q.release();
        try { q.dequeueInputBuffer(); fail(); } catch (IllegalStateException e) { }
    }
}
