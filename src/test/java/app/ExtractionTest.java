/*
 * Tests for extractor, caption, cue, seeking, data-source, manifest and loader pieces, mostly
 * reached through numbered dispatch adapters. The test class is itself the TrackOutput and
 * MediaPeriod listener, so every sample, metadata, refresh and prepared callback is appended to
 * out. Assertions usually join several values with j and compare one string. b turns longs into
 * bytes, and h builds a SharedStateHolder around the objects under test.
 */
package app;

import android.net.Uri;
import android.os.*;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.*;
import androidx.media3.datasource.*;
import androidx.media3.extractor.TrackOutput;
import app.bridge.DispatchAdapter;
import app.bridge.SharedStateHolder;
import app.cues.*;
import app.extractor.*;
import app.media.adapter.MediaCallbackAdapter;
import app.wrapper.MultiDelegate;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import extract.*;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.*;
import media.MediaPeriod;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import seeking.*;
import sequencing.*;
import text.CueEntry;
import ts.*;
import upstream.*;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static subtitle.SubtitleCue.*;

/**
 * Acting as track output and period listener lets the units under test report straight into out.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtractionTest implements TrackOutput, MediaPeriod.Listener {
    /**
     * Long.MIN_VALUE + 1 is media3's unset-time value; seek prints it as "U".
     */
    static final long U = Long.MIN_VALUE + 1;
    List<Object> out = new ArrayList<>();

    /**
     * Sample bytes are logged as an Arrays.toString string; metadata is logged as "time:size".
     */
    public void sampleData(ParsableByteArray d, int n) { byte[] b = new byte[n]; d.readBytes(b, 0, n); out.add(Arrays.toString(b)); }
    public void sampleMetadata(long t, int f, int s, int o, Object c) { out.add(t + ":" + s); }
    public void onSourceInfoRefreshed(long d, boolean s, boolean live) { out.add(j(d, s, live)); }
    public void onPrepared(MediaPeriod m) { out.add(m); }

    /**
     * Each long is narrowed to a byte, so 0xFF becomes -1 and 0xB5 becomes -75.
     */
    static byte[] b(long... v) { byte[] r = new byte[v.length]; for (int i = 0; i < v.length; i++) r[i] = (byte) v[i]; return r; }
    static SharedStateHolder h(Object p, Object s) { return new SharedStateHolder(p, s, false); }
    /**
     * Joins the values with single spaces, e.g. j(1, null, "x") gives "1 null x".
     */
    static String j(Object... v) { String r = ""; for (Object o : v) r += o + " "; return r.trim(); }

    @Test public void collectedCues() {
        var c = new CueCollector(this); var d = new DispatchAdapter(7, c);
        d.accept(new CueEvent(asList(), 1000, 500));
        c.outputStartTimeUs = 2000; // stored; emitted if it ends after
        d.accept(new CueEvent(asList(), 1000, 500)); d.accept(new CueEvent(asList(), 1800, 200));
        // All three cues are stored, but only two are emitted, each as data then metadata. That
        // makes out hold 4 entries, and its odd slots carry times 1000 and 1800 once ":size" is
        // stripped.
        assertEquals("3 1000 1800 4", j(c.entries.size(), (out.get(1) + " " + out.get(3)).replaceAll(":\\d+", ""), out.size()));
        var s = new app.mapping.EventSource(); var e = new CueEvent(asList(), 1, 1);
        // Adapter 8 hands the event to the EventSource unchanged.
        new DispatchAdapter(8, s).accept(e); assertSame(e, s.getEvents().get(0));
    }

    @Test public void captions() {
        TrackOutput[] o = {this};
        new DispatchAdapter(15, new SeiReader(o)).consumeSample(7, new ParsableByteArray(b(4, 13, 0xB5, 0, 49, 'G', 'A', '9', '4', 3, 0x41, 0xFF, 0xFC, 0x80, 0x81)));
        for (int t = 3; t < 5; t++) new DispatchAdapter(0, new UserDataReader(o)).consumeSample(U, new ParsableByteArray(b(0, 0, 1, 0xB2, 'G', 'A', '9', '4', t, 0x41, 0xFF, 1, 2, 3)));
        // Expected: the SEI sample's bytes, its metadata at time 7 with size 3, then one data
        // block from the two user-data samples and no metadata after it.
        assertEquals("[[-4, -128, -127], 7:3, [1, 2, 3]]", out + "");
    }

    @Test public void dataSource() throws Exception {
        var f = java.nio.file.Files.write(java.nio.file.Files.createTempFile(null, null), b(5, 6)).toFile();
        readers.UpstreamFactory up = () -> u -> new ByteArrayInputStream(u.getHost().getBytes());
        var s = h(getApplication(), up).take(); assertEquals("[5, 6] net", j(Arrays.toString(s.open(Uri.fromFile(f)).readAllBytes()), new String(s.open(Uri.parse("http://net/a")).readAllBytes())));
        String r = ""; for (String u : new String[]{"asset:///hot_update_config.json", "data:,a%20b", "data:;base64,aGk="}) r += new String(s.open(Uri.parse(u)).readAllBytes());
        // Expected concatenation: the asset file's text, then "a b" from percent-decoding and "hi"
        // from base64.
        assertEquals(java.nio.file.Files.readString(java.nio.file.Path.of("src/main/assets/hot_update_config.json")) + "a bhi", r);
    }

    @Test public void cuesAtTime() {
        CueEntry a = new CueEntry("a"), c = new CueEntry("c");
        var h = h(new CueEntry[]{a, CueEntry.EMPTY, c}, new long[]{1000, 2000, 3000});
        // Before 1000 nothing is shown; the EMPTY entry at 2000 gives an empty list; past 3000 the
        // last entry stays.
        assertEquals(asList(asList(), asList(a), asList(), asList(c)), asList(h.cuesAt(999), h.cuesAt(1000), h.cuesAt(2500), h.cuesAt(9000)));
        // After the last event the next index is -1, and there are 3 event times.
        assertEquals("1 -1 3000 3", j(h.nextEventIndex(1000), h.nextEventIndex(3000), h.eventTime(2), h.getTrackCount()));
        // Asking for the time of event 3, one past the end, throws.
        try { h.eventTime(3); fail(); } catch (IllegalArgumentException e) { }
    }

    // Packs (SCR, mux rate, no stuffing) with a 2-byte PES packet each.
    static byte[] ps(long... scrs) {
        // Each pack takes 4 + 10 + 4 + 4 = 22 bytes, so pack k starts at offset 22k.
        ByteBuffer b = ByteBuffer.allocate(22 * scrs.length);
        for (long s : scrs) b.putInt(0x1BA).put(b(0x44 | s >> 27 & 0x38 | s >> 28 & 3, s >> 20, s >> 12 & 0xF8 | 4 | s >> 13 & 3, s >> 5, s << 3 & 0xF8 | 4, 1, 1, 0x89, 0xC3, 0xF8)).putInt(0x1E0).putInt(0x20000);
        return b.array();
    }

    static String seek(SharedStateHolder h, byte[] d, long t) {
        // The reader always copies from the start of d; position 0 and the full length let the
        // search see every pack.
        SearchResult r = h.searchForTimestamp(new SeekPointReader() {
            public long getPosition() { return 0; }
            public long getLength() { return d.length; }
            public void peekFully(byte[] to, int o, int n) { System.arraycopy(d, 0, to, o, n); }
        }, t);
        // The result is formatted as type, timestamp and position, each followed by a trailing
        // space, so several seeks can be concatenated.
        return (r.type + "," + r.timestamp + "," + r.position + " ").replace("" + U, "U");
    }

    @Test public void psSearch() {
        var t = new TimestampAdjuster(0); t.adjustTsTimestamp(0); var h = h(t, new ParsableByteArray()); byte[] d = ps(90000, 180000, 270000);
        // SCRs 90000, 180000 and 270000 at 90 kHz are 1, 2 and 3 seconds. A target before 1 s
        // gives -1 at position 0, one after 3 s gives -2 at 66, and 40 zero bytes with no pack
        // give -3.
        assertEquals("0,U,26 0,U,4 -1,1000000,0 -2,3000000,66 -3,U,-1 ", seek(h, d, 2050000) + seek(h, d, 1500000) + seek(h, d, 500000) + seek(h, d, 5000000) + seek(h, new byte[40], 0));
    }

    @Test public void bitmapCache() {
        // A file that does not exist still yields a future, which is cached by URI.
        var h = h(new DataSourceBitmapLoader(getApplication()), null); var u = Uri.parse("file:///none.png"); var f = h.loadBitmap(u);
        // A URI equal to the first, though a different object, gets the same future.
        assertSame(f, h.loadBitmap(Uri.parse(u + "")));
        var m = new MediaMetadata(); m.artworkUri = u; assertSame(f, h.loadBitmapFromMetadata(m));
        assertNull(h.loadBitmapFromMetadata(new MediaMetadata())); m.artworkData = b(1, 2); m.artworkUri = null;
        // Artwork bytes, with no URI, give the same future as decoding those bytes directly.
        assertSame(h.decodeBitmap(b(1, 2)), h.loadBitmapFromMetadata(m));
    }

    static TsDescriptor pat(int table, int mode, Object p100) {
        var t = new TsDescriptor(); t.mode = mode; t.readers.put(0, "pat"); t.readers.put(0x100, p100);
        // The section's first byte is the table argument. The existing readers at PID 0 and 0x100
        // let the test see what handlePat replaces or keeps.
        h(new bits.BitReader(new byte[4]), t).handlePat(new ParsableByteArray(b(table, 0xB0, 21, 0, 1, 0xC1, 0, 0, 0, 0, 0xE0, 0x10, 0, 1, 0xE1, 0, 0, 2, 0xE1, 1)));
        return t;
    }

    @Test public void patSections() {
        // Table 2 sets up no program maps; table 0 expects two.
        assertEquals(0, pat(2, 0, null).remainingPmts); var t = pat(0, 0, null);
        // In mode 0 the PID 0 reader is removed, leaving the map at 0x100 and a new one at 0x101.
        assertEquals("2 2 null", j(t.remainingPmts, t.readers.size(), t.readers.get(0)));
        // The new entry wraps a program-map reader for PID 0x101 in a SectionAssembler.
        assertEquals(0x101, ((readers.ProgramMapReader) ((SectionAssembler) t.readers.get(0x101)).reader).pid);
        t = pat(0, 2, "old"); // mode 2 keeps PID 0; known PID kept
        assertEquals("1 pat old", j(t.remainingPmts, t.readers.get(0), t.readers.get(0x100)));
    }

    @Test public void eventMessageBytes() {
        var h = new SharedStateHolder(8); h.createByteArray(new EventMessage("urn", "x", 1, 1, b()));
        // 5 + 8 + 8 + 3 = 24: "urn", a terminator, an empty value for null and its terminator,
        // then 3000 and 7 as longs, then the three data bytes.
        var e = ByteBuffer.allocate(24).put("urn\0\0".getBytes()).putLong(3000).putLong(7).put(b(1, 2, 3)).array();
        assertArrayEquals(e, h.createByteArray(new EventMessage("urn", null, 3000, 7, b(1, 2, 3))));
    }

    @Test public void periodSeekMap() {
        var p = new MediaPeriod(this); var i = new UnseekableIndex(U);
        // Task 24 installs the seek map and sets data type 7 for this unset-duration index.
        new app.dispatch.TaskRunner(24, p, i).run(); assertSame(i, p.seekMap); assertEquals(7, p.dataType);
        p.metadataHeaders = 1; p.lengthKnown = true; new app.dispatch.TaskRunner(24, p, new UnseekableIndex(5)).run();
        // The first refresh reports the unset duration as not seekable but live. Prepared is
        // reported once. The second refresh reports duration 5 as neither seekable nor live.
        assertEquals(U + 1, p.seekMap.getDurationUs() + p.dataType); assertEquals(asList(U + " false true", p, "5 false false"), out);
    }

    @Test public void manifestLoadAndEmbeddedTracks() {
        var s = new androidx.media3.exoplayer.smoothstreaming.SsMediaSource();
        // Task 22 loads the manifest exactly once.
        new app.render.DelayedTask(22, s).run(); assertEquals(1, s.manifestLoads); var a = new ArrayList<>(asList(1, 2));
        var r = new app.media.MediaTaskFactory(0).apply(new androidx.media3.exoplayer.source.chunk.ChunkSampleStream(a));
        // The result is a separate list: clearing a afterwards leaves [1, 2].
        a.clear(); assertEquals(asList(1, 2), r);
        assertEquals(app.result.Completion.DONE, new app.media.MediaTaskFactory(14).apply(null));
    }

    @Test public void cacheKeysAndExtractors() {
        var m = new MediaCallbackAdapter(0);
        // Without a custom key the URI string is the cache key; otherwise the key is used.
        // Applying a cue yields its text.
        assertEquals("a?q k hi", j(m.buildCacheKey(new DataSpec(Uri.parse("a?q"), null)), m.buildCacheKey(new DataSpec(Uri.EMPTY, "k")), m.apply(new Cue("hi"))));
        // Adapter 1 builds an analytics collector on the clock it is given.
        assertSame(Clock.DEFAULT, ((androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector) new MediaCallbackAdapter(1).apply(Clock.DEFAULT)).clock);
        // Kinds 1 to 6 are told apart by the second character of their first extractor's class
        // name.
        String n = ""; for (int k = 1; k < 7; k++) n += new MediaCallbackAdapter(k).createExtractors()[0].getClass().getSimpleName().charAt(1);
        assertEquals("ccdssa", n); // Ac3 Ac4 Adts Ps Ts Basic
    }

    @Test public void cueBundle() {
        var b = new Bundle(); b.putCharSequence(FIELD_TEXT, "hi"); b.putFloat(FIELD_LINE, 1); b.putFloat(FIELD_TEXT_SIZE, 2);
        b.putInt(FIELD_TEXT_SIZE_TYPE, 1); b.putBoolean(FIELD_WINDOW_COLOR_SET, true);
        var c = (subtitle.SubtitleCue) new MediaCallbackAdapter(0).fromBundle(b);
        // Unset fields get their defaults: line -Float.MAX_VALUE, line type Integer.MIN_VALUE,
        // window color -16777216 (0xFF000000, opaque black) and shear 0.0.
        assertEquals(j("hi", -Float.MAX_VALUE, Integer.MIN_VALUE, "2.0 1 false -16777216 0.0"), j(c.text, c.line, c.lineType, c.textSize, c.textSizeType, c.windowColorSet, c.windowColor, c.shearDegrees));
    }

    static SourceInputStream in(String s) { return new SourceInputStream(new ByteArrayInputStream(s.getBytes())); }

    @Test public void ssManifest() throws Exception {
        var d = new MultiDelegate(14); var m = (manifest.StreamManifest) d.parseXmlFromUri(Uri.parse("h"), in("<SmoothStreamingMedia MajorVersion='2' Duration='90'><StreamIndex Type='video'><c/><c/></StreamIndex></SmoothStreamingMedia>"));
        // The chunk count is the number of c elements, 2, and the base URI is the one passed in.
        assertEquals("h 2 90 video 2", j(m.baseUri, m.majorVersion, m.duration, m.streamElements.get(0).type, m.streamElements.get(0).chunkCount));
        // Truncated XML fails as MalformedContentException.
        try { d.parseXmlFromUri(Uri.EMPTY, in("<Smooth")); fail(); } catch (errors.MalformedContentException e) { }
    }

    @Test public void wrappedParser() throws Exception {
        StreamParser p = (u, s) -> u;
        var d = new MultiDelegate(new playlist.ParserFactory() {
            public StreamParser getWrappedSource() { return p; }
            public StreamParser createWrappedPeriod(playlist.MainPlaylist m, playlist.MediaPlaylist l) { return p; }
        });
        StreamParser w = d.getWrappedSource(), v = d.createWrappedPeriod(null, null);
        // Both wrappers are new objects, yet each hands back what the wrapped parser returns.
        assertTrue(w != p && v != p); assertSame(Uri.EMPTY, w.parseXmlFromUri(Uri.EMPTY, null)); assertSame(Uri.EMPTY, v.parseXmlFromUri(Uri.EMPTY, null));
    }

    class L implements loading.SequencedLoader {
        String n; long buf, end, seek;
        L(String a, long b, long e) { n = a; buf = b; end = e; }
        /**
         * Once buf reaches end, the loader reports Long.MIN_VALUE as its buffered position.
         */
        public long getBufferedPositionUs() { return buf >= end ? Long.MIN_VALUE : buf; }
        public long getNextLoadPositionUs() { return getBufferedPositionUs(); }
        /**
         * Counts as loading only when end is past 5000, so B loads and A does not.
         */
        public boolean isLoading() { return end > 5000; }
        /**
         * Logs its name, and advances 1000 and returns true only while still short of end.
         */
        public boolean continueLoading(long p) { out.add(n); return buf < end && (buf += 1000) > 0; }
        public void seekToUs(long p) { seek = p; }
    }

    @Test public void loaders() {
        L a = new L("A", 1000, 3000), c = new L("B", 5000, 7000);
        var d = new MultiDelegate(0, new loading.SequencedLoader[]{a, c});
        // Both positions are the minimum over the loaders, 1000 from A, so they sum to 2000.
        assertEquals(2000, d.getBufferedPositionUs() + d.getNextLoadPositionUs()); assertTrue(d.isLoading());
        // The loaders take turns: A goes to 2000 and B to 6000, then A to 3000 and B to 7000.
        assertTrue(d.continueLoading(5000)); assertEquals("[A, B, A, B]", out + "");
        // With both finished the combined position is Long.MIN_VALUE, and a seek reaches both
        // loaders: 9 + 9 = 18.
        assertEquals(Long.MIN_VALUE, d.getBufferedPositionUs()); d.seekToUs(9); assertEquals(18, a.seek + c.seek);
        // A loader whose buffered position lags its next load position still hands on to the next loader.
        L lag = new L("A", 1000, 3000) {
            public long getBufferedPositionUs() { return 0; }
            public long getNextLoadPositionUs() { return super.getBufferedPositionUs(); } }; out.clear();
        assertTrue(new MultiDelegate(0, new loading.SequencedLoader[]{lag, new L("B", 5000, 7000)}).continueLoading(0)); assertEquals("[A, A, B, B]", out + "");
    }

    @Test public void cueDecoder() {
        var b = new Bundle(); b.putCharSequence(FIELD_TEXT, "hi"); b.putFloat(FIELD_LINE, 3); b.putInt(FIELD_LINE_TYPE, 1);
        // The bundled cue passes through the collector, which stores its serialized bytes as an
        // entry.
        var c = new CueCollector(this); new DispatchAdapter(7, c).accept(new CueEvent(asList(new MediaCallbackAdapter(0).fromBundle(b)), 5, 1));
        var q = new SequencedFutureManager(0); var s = (SampleBuffer) q.dequeueInputBuffer();
        // Those bytes are fed to the decoder as a sample at time 5.
        s.data = ByteBuffer.wrap(((app.cues.CueEntry) c.entries.get(0)).data); s.timeUs = 5; q.queueInputBuffer(s);
        var o = q.dequeueOutputBuffer(); var e = (subtitle.SubtitleCue) o.getCues(5).get(0);
        // Decoding restores time, text, line and line type.
        assertEquals("5 hi 3.0 1", j(o.timeUs, e.text, e.line, e.lineType));
        ((SampleBuffer) q.dequeueInputBuffer()).addFlag(4); q.queueInputBuffer(s);
        // Flag 4 marks end of stream, so the next output buffer reports it.
        assertTrue(q.dequeueOutputBuffer().isEndOfStream());
    }
}
