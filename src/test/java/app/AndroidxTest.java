/*
 * Robolectric tests that drive many small helper classes through their entry points and check the
 * observable effects. These effects include log lines, return values, future states, posted
 * callbacks and activity state. Most tests collect callback arguments in the shared got list and
 * compare it with the expected sequence at the end, so the order of calls inside a test matters.
 * idle drains the main looper; it is needed wherever a result is posted to the main thread rather
 * than delivered inside the call. read turns a returned stream into a String for content checks.
 */
package app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.content.res.AssetFileDescriptor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.*;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.*;
import android.view.*;
import androidx.lifecycle.*;
import androidx.preference.*;
import androidx.work.impl.WorkDatabase_Impl;
import app.activity.*;
import app.bridge.DispatchAdapter;
import app.bridge.*;
import app.concurrent.ResultFuture;
import app.core.*;
import app.core.SyncResult;
import app.dispatch.*;
import app.events.ComponentProvider;
import app.executor.*;
import app.helper.DeviceResizeHelper;
import app.jobs.*;
import app.keyevents.KeyEventResponder;
import app.loader.*;
import app.oaid.ProfileInstallerTask;
import app.pool.DigestContainer;
import app.render.DelayedTask;
import app.wrapper.MultiDelegate;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.*;
import java.io.*;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import platform.*;
import loaders.ResourceLoader;
import work.*;
import workers.ForwardingTask;
import workfuture.*;

/**
 * Robolectric supplies Android framework classes and shadows, so the tests run without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidxTest {
    /**
     * Robolectric's application, used as the context by every test.
     */
    final Application ctx = RuntimeEnvironment.getApplication();
    /**
     * Starts empty in each test, because JUnit creates a new instance for every test method.
     */
    final List<Object> got = new ArrayList<>();

    /**
     * Reads every byte of an InputStream that callers pass typed as Object.
     */
    static String read(Object in) throws IOException { return new String(((InputStream) in).readAllBytes()); }

    /**
     * Runs all tasks queued on the main looper, so posted callbacks fire before the assertions
     * that follow.
     */
    static void idle() { shadowOf(getMainLooper()).idle(); }

    @Test
    public void profileInstallerLogs() {
        // With 0, codes 1 and 7 log named results, code 9 logs an empty message, and the
        // diagnostic call adds a fourth line.
        var t = new ProfileInstallerTask(0);
        var x = new Exception();
        t.onResult(1, null);
        t.onResult(7, x);
        t.onResult(9, null);
        t.onDiagnostic();
        // The instance built with 20 logs nothing, so exactly four messages appear under the tag.
        new ProfileInstallerTask(20).onResult(1, null);
        var l = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals("RESULT_INSTALL_SUCCESS,RESULT_IO_EXCEPTION,,DIAGNOSTIC_PROFILE_IS_COMPRESSED", String.join(",", l.stream().map(i -> i.msg).toArray(String[]::new)));
        // The exception passed with code 7 is attached to the second log entry.
        assertSame(x, l.get(1).throwable);
    }
    @Test
    public void noOpCacheAndPool() {
        var t = new ProfileInstallerTask(0);
        // Built with 0, the instance acts as a cache that finds nothing for a null key and as a
        // pool that recycles a bitmap it is given.
        assertNull(t.getFile(null));
        Bitmap b = t.acquireBitmap(3, 2, Bitmap.Config.ARGB_8888);
        t.recycle(b);
        assertTrue(b.isRecycled());
    }
    @Test
    public void poolFactoryAndExecutors() {
        // Built with 0, create yields a SHA-256 digest container; built with 4, a pooled entry.
        assertEquals("SHA-256", ((DigestContainer) new ProfileInstallerTask(0).create()).digest.getAlgorithm());
        assertTrue(new ProfileInstallerTask(4).create() instanceof app.pooled.PooledEntry);
        var t = new ProfileInstallerTask(0);
        // Two get calls give different executors, so a holder never shares an executor with the
        // previous call.
        assertNotSame(((ExecutorHolder) t.get()).executor, ((ExecutorHolder) t.get()).executor);
    }
    @Test
    public void preferenceSummary() {
        // Built with 16 it summarizes EditTextPreference and with 0 ListPreference; empty values
        // read "Not set" and a mismatched type throws ClassCastException.
        assertEquals("Not set", new ProfileInstallerTask(16).getSummary(new EditTextPreference(ctx)));
        assertEquals("Not set", new ProfileInstallerTask(0).getSummary(new ListPreference(ctx)));
        assertThrows(ClassCastException.class, () -> new ProfileInstallerTask(0).getSummary(new EditTextPreference(ctx)));
        var e = new EditTextPreference(ctx); e.text = "abc";
        var l = new ListPreference(ctx); l.entries = new CharSequence[] {"One", "Two"}; l.entryValues = new CharSequence[] {"1", "2"}; l.value = "2";
        // The list value "2" maps through entryValues to the entry "Two"; the edit text is shown
        // as typed.
        assertEquals(List.of("abc", "Two"), List.of(new ProfileInstallerTask(16).getSummary(e), new ProfileInstallerTask(0).getSummary(l)));
    }
    @Test
    public void loaderFactory() throws Exception {
        var r = new LoaderRegistry();
        r.register(SourceModel.class, InputStream.class, (PositionInfo) m -> "x" + m);
        // build looks up the factory registered in r for these model and data classes, so loading
        // 1 yields "x1".
        assertEquals("x1", ((PositionInfo) new ProfileInstallerTask(0).build(r)).load(1));
    }
    @Test
    public void emojiNoProvider() {
        var ex = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // With no emoji font provider resolvable, the failure reaches the callback and the
        // executor passed in is shut down afterwards.
        new MultiTask(new DeviceResizeHelper(ctx), (app.support.EmojiCallback) got::add, ex, 2).run();
        assertEquals("EmojiCompat font provider not available on this device.", ((Throwable) got.get(0)).getMessage());
        assertTrue(ex.isShutdown());
    }
    @Test
    public void emojiLoadsFont() throws Exception {
        // Registers a system-flagged provider with authority emoji for the LOAD_EMOJI_FONT action;
        // its content uri serves two bytes.
        var ri = new ResolveInfo();
        ProviderInfo pi = ri.providerInfo = new ProviderInfo();
        pi.authority = "emoji";
        (pi.applicationInfo = new ApplicationInfo()).flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), ri);
        shadowOf(ctx.getContentResolver()).registerInputStream(Uri.parse("content://emoji"), new ByteArrayInputStream(new byte[]{4, 2}));
        BlockingQueue<Object> q = new LinkedBlockingQueue<>();
        new DeviceResizeHelper(ctx).initialize(new app.support.EmojiCallback() {
            public void onLoaded(Object m) { q.add(m); }
            public void onFailure(Throwable e) { q.add(e); }
        });
        // Loading finishes off the calling thread, so the test waits up to five seconds; the
        // callback receives the raw font bytes.
        assertArrayEquals(new byte[]{4, 2}, (byte[]) q.poll(5, TimeUnit.SECONDS));
    }
    @Test
    public void processorExecuted() {
        var s = new JobScheduler();
        JobInfo j = new JobInfo("id"), newer = new JobInfo("id");
        s.jobs.put("id", j);
        s.listeners.add((JobListener) (k, r) -> got.add(k.id + r));
        ResultFuture<Boolean> f = new ResultFuture<>(), bad = new ResultFuture<>();
        f.set(false);
        bad.completeExceptionally(new Exception());
        // A job whose future completes with false is removed and reported as "idfalse".
        new MultiTask(s, f, j, 4).run();
        assertTrue(s.jobs.isEmpty());
        s.jobs.put("id", newer);
        // A failed future is reported as needing rescheduling ("idtrue"), and the newer job
        // registered under the same id stays in place.
        new MultiTask(s, bad, j, 4).run();
        assertSame(newer, s.getJob("id"));
        assertEquals(List.of("idfalse", "idtrue"), got);
    }
    @Test
    public void removesObserver() {
        var ld = new LiveData();
        androidx.lifecycle.Observer o = v -> { };
        ld.observeForever(o);
        var es = new ArrayList<>(List.of(new Entry("a", null), new Entry("k", ld)));
        // Built with 6, the task finds the entry keyed k and removes o from its LiveData; the
        // earlier entry a with no LiveData must not break the search.
        new MultiTask(es, o, "k", 6).run();
        assertTrue(ld.observers.isEmpty());
    }
    @Test
    public void keyEventReply() {
        var e = new FlutterEngine(ctx);
        var a = new DispatchAdapter(0, new KeyEventResponder((app.input.KeyEventCallback) got::add));
        String k = "flutter/keyevent";
        // The first send has no Dart handler and counts as unhandled; a reply with handled true
        // gives true, and a reply without the field gives false.
        e.messenger.send(k, "k", a);
        e.getDartSide().setMessageHandler(k, (m, r) -> r.reply(new JSONObject(Map.of("handled", true))));
        e.messenger.send(k, "k", a);
        e.getDartSide().setMessageHandler(k, (m, r) -> r.reply(new JSONObject()));
        e.messenger.send(k, "k", a);
        assertEquals(List.of(false, true, false), got);
    }
    @Test
    public void workSpecTags() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE worktag(tag TEXT, work_spec_id TEXT)");
        // Tag a is stored twice for w but comes back once, and v's tag c is excluded, so the
        // result is the distinct tags of one id.
        db.execSQL("INSERT INTO worktag VALUES('a','w'),('b','w'),('a','w'),('c','v')");
        var h = new SharedStateHolder(null, new WorkDatabase_Impl(db));
        assertEquals(List.of("a", "b"), h.getTagsForWorkSpecId("w"));
        // An id containing quote and comment syntax matches nothing, which shows the id is bound
        // as a value rather than spliced into the SQL text.
        assertTrue(h.getTagsForWorkSpecId("x' OR 1=1 --").isEmpty());
        // A null id matches no rows instead of throwing.
        assertTrue(h.getTagsForWorkSpecId(null).isEmpty());
    }
    @Test
    public void typefaceResult() {
        var cb = new connection.ConnectionCallback();
        var h = new SharedStateHolder(new executors.CallbackExecutor(new Handler(getMainLooper())), cb);
        // Both results are posted to the main looper, so the callback sees nothing before idle;
        // afterwards it holds the typeface and the failure code 3.
        h.setTypefaceResult(new fontload.TypefaceResult(Typeface.MONOSPACE, 0));
        h.setTypefaceResult(new fontload.TypefaceResult(null, 3));
        assertNull(cb.typeface);
        idle();
        assertSame(Typeface.MONOSPACE, cb.typeface);
        assertEquals(3, cb.failureReason);
    }
    @Test
    public void takeMotionEvent() {
        var h = new SharedStateHolder(23);
        MotionEvent[] ev = new MotionEvent[3];
        for (int i = 0; i < 3; i++) {
            ev[i] = MotionEvent.obtain(0, i, 0, 0, 0, 0);
            ((LongSparseArray) h.primary).put(i, ev[i]);
            ((PriorityQueue) h.secondary).add((long) i);
        }
        // Taking id 1 returns its event; afterwards id 0 is no longer available and id 1 cannot be
        // taken twice.
        assertSame(ev[1], h.takeMotionEvent(new MotionEventId(1)));
        assertNull(h.takeMotionEvent(new MotionEventId(0)));
        assertNull(h.takeMotionEvent(new MotionEventId(1)));
    }
    @Test
    public void encodedReply() {
        var h = new SharedStateHolder(new io.flutter.plugin.common.IncomingMessageHandler(new ChannelHolder(m -> ByteBuffer.wrap(m.toString().getBytes()))), (messaging.BinaryReply) got::add);
        // The reply goes through a codec that writes the value's toString bytes, and the binary
        // reply receives exactly those bytes.
        h.reply("hi");
        assertEquals(ByteBuffer.wrap("hi".getBytes()), got.get(0));
    }
    @Test
    public void keyboardState() {
        var e = new FlutterEngine(ctx);
        BinaryMessenger d = e.getDartSide();
        String k = "flutter/keyboard";
        // A fresh engine reports an empty pressed-key map; an unknown method replies null; after a
        // pending key event the map 4 to 5 is returned.
        d.send(k, new MethodCall("getKeyboardState", null), got::add);
        e.keyboardState.pendingEvents = new events.EventBatch(new platform.InputEvent[]{new KeyboardEvent(Map.of(4L, 5L))});
        d.send(k, new MethodCall("other", null), got::add);
        d.send(k, new MethodCall("getKeyboardState", null), got::add);
        assertEquals(Arrays.asList(List.of(Map.of()), null, List.of(Map.of(4L, 5L))), got);
    }
    @Test
    public void viewWithinBounds() {
        View[] v = new View[4];
        // The four views span -50..-10, -5..20, 30..60 and 90..130 inside a parent spanning
        // 0..100.
        int[] b = {-50, -10, -5, 20, 30, 60, 90, 130};
        for (int i = 0; i < 4; i++) (v[i] = new View(ctx)).layout(b[2 * i], 0, b[2 * i + 1], 1);
        var h = new SharedStateHolder(new layout.LayoutManagerHelper() {
            public int parentStart() { return 0; }
            public int parentEnd() { return 100; }
            public View childAt(int i) { return v[i]; }
            public int childStart(View c) { return c.getLeft(); }
            public int childEnd(View c) { return c.getRight(); }
        });
        // With these flags, searching all four views yields the one at 30..60, and the first two
        // yield the one at -5..20. The first alone, lying entirely before the parent, yields null.
        assertSame(v[2], h.findOneViewWithinBounds(0, 4, 0x6003, 0x360));
        assertSame(v[1], h.findOneViewWithinBounds(0, 2, 0x6003, 0x360));
        assertNull(h.findOneViewWithinBounds(0, 1, 0x6003, 0x360));
    }
    @Test
    public void safeKey() {
        var h = new SharedStateHolder(15);
        int[] n = {0};
        keys.CacheKey k = d -> { n[0]++; d.update("abc".getBytes()); };
        String s = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
        // The key is the hex SHA-256 of the bytes "abc" that the CacheKey feeds in; the second
        // call reuses the stored key, so the digest is updated only once.
        assertEquals(s, h.getSafeKey(k));
        assertEquals(s, h.getSafeKey(k));
        assertEquals(1, n[0]);
    }
    @Test
    public void workTasks() {
        var p = new WorkProcessor();
        p.listeners.add((id, r) -> got.add(id.workSpecId + r));
        // Built with 14, the task notifies the processor's listeners with the spec id and false.
        new TaskRunner(14, p, new JobSpec("w", 0)).run();
        // Built with 16, the task passes the token to the launcher, whose second argument is 3.
        new TaskRunner(16, new scheduling.StopTask((WorkLauncher) (t, r) -> got.add(r)), new WorkToken(null)).run();
        assertEquals(List.of("wfalse", 3), got);
    }

    /**
     * Completable future that also satisfies ObservableFuture; addListener ignores its arguments,
     * so only direct calls change its state.
     */
    static class Obs extends CompletableFuture<Object> implements futures.ObservableFuture<Object> {
        public void addListener(Runnable r, Executor e) { }
    }
    @Test
    public void cancelPropagates() {
        var w = new WorkRunner();
        var f = new Obs();
        // Built with 15, the task leaves f alone while the runner's result is pending and cancels
        // f once that result has been cancelled.
        new TaskRunner(15, w, f).run();
        assertFalse(f.isCancelled());
        w.resultFuture.cancel(true);
        new TaskRunner(15, w, f).run();
        assertTrue(f.isCancelled());
        SettableResult<Object> r = new SettableResult<>();
        // Built with 25, the task sets the produced value when the source is pending, but records
        // a CancelledMarker when the source was cancelled.
        new TaskRunner(25, new ForwardingTask(new SettableResult<>(), () -> "v"), r).run();
        assertEquals("v", r.value);
        r = new SettableResult<>();
        new TaskRunner(25, new ForwardingTask(w.resultFuture, () -> "v"), r).run();
        assertTrue(r.value instanceof CancelledMarker);
    }
    @Test
    public void activityResults() {
        Activity a = Robolectric.setupActivity(Activity.class);
        var l = new ResultLauncher(a);
        int c = l.register("k", got::add);
        // Generated request codes are at least 65536, checked over 99 draws.
        for (int i = 0; i < 99; i++) assertTrue((Integer) new ProfileFactory(5).invoke() >= 65536);
        // A launch with a null intent delivers "v" through a main-looper post, so got stays empty
        // until idle.
        l.launch(c, null, "v");
        assertTrue(got.isEmpty());
        idle();
        new ActionTask(l, c, new SyncResult("again"), 1).run();
        l.launch(c, new Intent("x"), null);
        // Launching a real intent starts the activity for a result, using the registered request
        // code.
        assertEquals(c, shadowOf(a).getNextStartedActivityForResult().requestCode);
        l.dispatchResult(c, -1, null);
        assertEquals(Arrays.asList("v", Pair.create(-1, null)), got);
        int c2 = l.register("n", null);
        // The key n was registered without a callback, so the synchronous result "s" is kept in
        // results under n.
        new ActionTask(l, c2, new SyncResult("s"), 1).run();
        assertEquals("s", l.results.get("n"));
    }
    @Test
    public void intentSenderFailure() {
        Activity a = Robolectric.setupActivity(Activity.class);
        var l = new ResultLauncher(a);
        int c = l.register("k", got::add);
        shadowOf(a).setThrowIntentSenderException(true);
        // When sending the intent sender throws, the callback gets result code 0 with an intent
        // that carries the SendIntentException extra.
        l.launch(c, PendingIntent.getActivity(a, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE).getIntentSender(), null);
        idle();
        Pair<Integer, Intent> p = (Pair<Integer, Intent>) got.get(0);
        assertEquals(0, (int) p.first);
        assertTrue(p.second.getAction().endsWith("action.INTENT_SENDER_REQUEST"));
        assertTrue(p.second.getSerializableExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION") instanceof IntentSender.SendIntentException);
    }
    @Test
    public void tabsScroll() {
        var x = new Bundle();
        new ActionTask(new app.tabs.TabsCallback() {
            public void onGreatestScrollPercentageIncreased(int p, Bundle e) { got.add(p); got.add(e); }
        }, 42, x, 9).run();
        assertEquals(List.of(42, x), got);
    }
    @Test
    public void networkType() {
        var p = new ComponentProvider(ctx, 0);
        app.network.StateListener s = got::add;
        var refs = (List) p.argTypes;
        refs.add(new WeakReference<>(s));
        refs.add(new WeakReference<>(null));
        ctx.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        // Notifying state 3 updates getState and calls the live listener, and the cleared weak
        // reference is dropped from the list.
        ComponentProvider.notifyStateChanged(3, p);
        assertEquals(List.of(3), got);
        assertEquals(3, p.getState());
        assertEquals(1, refs.size());
        // An activity's context is only asked for the application's, which holds the receiver.
        var own = new ArrayList<>();
        new ComponentProvider(new android.content.ContextWrapper(ctx) {
            public Intent registerReceiver(android.content.BroadcastReceiver r, android.content.IntentFilter f) { own.add(r); return null; }
        }, 0);
        assertEquals(List.of(), own);
    }
    @Test
    public void mobileSubtypes() {
        var cm = shadowOf((android.net.ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE));
        // For a connected mobile network, subtypes 20, 18, 16 and 0 map to the types 9, 2, 3 and
        // 6.
        for (int sub : new int[] {20, 18, 16, 0}) {
            cm.setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, 0, sub, true, android.net.NetworkInfo.State.CONNECTED));
            got.add(app.receivers.ConnectivityReceiver.networkType(ctx));
        }
        assertEquals(List.of(9, 2, 3, 6), got);
    }
    @Test
    public void runOnceAndFullyDrawn() {
        var pa = new PendingAction(() -> got.add(1));
        new DelayedTask(3, pa).run();
        // Running the same PendingAction twice invokes its action once.
        new DelayedTask(3, pa).run();
        var bad = new PendingAction(() -> { throw new IllegalStateException(); });
        assertThrows(IllegalStateException.class, () -> new DelayedTask(3, bad).run());
        // When the action throws, it stays pending instead of being cleared.
        assertNotNull(bad.action);
        var d = new DeferredRunner(() -> got.add(2));
        d.pendingReporters = 1;
        // Built with 4, the task does nothing while reporters are pending; once the count reaches
        // 0 it runs the action once, and a further run adds nothing.
        new DelayedTask(4, d).run();
        d.pendingReporters = 0;
        new DelayedTask(4, d).run();
        new DelayedTask(4, d).run();
        assertEquals(List.of(1, 2), got);
    }
    @Test
    public void platformViewsFrame() {
        var p = new io.flutter.plugin.platform.PlatformViewsController();
        p.lastFrameHadViews = true;
        // Built with 12, the task counts one finished frame and clears the flag marking views in
        // the last frame.
        new DelayedTask(12, p).run();
        assertEquals(1, p.framesFinished);
        assertFalse(p.lastFrameHadViews);
    }
    @Test
    public void recreatesActivity() {
        var ac = Robolectric.buildActivity(Activity.class).setup();
        Activity a = ac.get();
        // Built with 21, the task recreates a live activity, which gives a new instance after
        // idle; a finishing activity stays in place.
        new DelayedTask(21, a).run();
        idle();
        assertNotSame(a, ac.get());
        Activity b = ac.get();
        b.finish();
        new DelayedTask(21, b).run();
        idle();
        assertSame(b, ac.get());
    }
    @Test
    public void rawResources() throws Exception {
        int id = android.R.drawable.ic_delete;
        DeviceResizeHelper s = new DeviceResizeHelper(ctx, 11), fd = new DeviceResizeHelper(ctx, 10);
        // Built with 11, the helper opens raw resources as InputStreams; built with 10, as
        // AssetFileDescriptors.
        assertEquals(InputStream.class, s.getStreamClass());
        assertEquals(AssetFileDescriptor.class, fd.getStreamClass());
        var in = (InputStream) s.openRawResource(null, ctx.getResources(), id);
        // The first byte 0x89 and bytes 1 to 3 reading "PNG" form the start of the PNG signature
        // of the drawable.
        assertEquals(0x89, in.read());
        s.closeResource(in);
        assertEquals("PNG", read(s.createFetcher(null).load(id)).substring(1, 4));
        fd.closeResource(fd.openRawResource(null, ctx.getResources(), id));
    }
    @Test
    public void fetcherVariants() throws Exception {
        var r = new FetcherRegistry();
        r.register(Integer.class, InputStream.class, (PositionInfo) m -> "r" + m);
        // Built with 12, the helper hands integer models to the registry's loader, giving "r5";
        // built with 1, it opens a content uri string through the ContentResolver.
        assertEquals("r5", new DeviceResizeHelper(ctx, 12).createFetcher(r).load(5));
        shadowOf(ctx.getContentResolver()).registerInputStream(Uri.parse("content://c/1"), new ByteArrayInputStream("ok".getBytes()));
        assertEquals("ok", read(new DeviceResizeHelper(ctx, 1).createFetcher(r).load("content://c/1")));
    }
    @Test
    public void transportComponent() {
        var h = new DeviceResizeHelper();
        // buildComponent requires a context and names the missing type in its message.
        assertEquals("android.content.Context must be set", assertThrows(IllegalStateException.class, h::buildComponent).getMessage());
        h.context = ctx;
        var c = h.buildComponent();
        var rt = (W_2) c.componentProvider.get();
        // Once a context is set, each provider returns the same instance on repeated get.
        assertSame(rt, c.componentProvider.get());
        assertSame(c.scopedProvider.get(), c.scopedProvider.get());
        assertNotNull(rt.b);
    }
    @Test
    public void serialExecutor() {
        List<Runnable> q = new ArrayList<>();
        var g = new RunnableGuard(q::add);
        g.execute(() -> { got.add(1); throw new RuntimeException(); });
        g.execute(() -> got.add(2));
        // The guard hands only one wrapper at a time to the underlying executor.
        assertEquals(1, q.size());
        assertThrows(RuntimeException.class, q.get(0)::run);
        // Running the first wrapper queues the next task even though the task threw, so both tasks
        // still run in order.
        q.get(1).run();
        assertEquals(List.of(1, 2), got);
    }
    @Test
    public void fontLoaded() {
        // Built with 19, the task passes the typeface straight to the font callback.
        new app.media.EventTask(19, (app.plugin.FontLoadCallback) got::add, Typeface.SERIF).run();
        assertEquals(List.of(Typeface.SERIF), got);
    }
    @Test
    public void assetUriLoader() throws Exception {
        ResourceLoader l = new MultiDelegate(28, ctx.getAssets()).createLoader(null);
        Uri u = Uri.parse("file:///android_asset/hot_update_config.json");
        assertTrue(l.handles(u));
        assertFalse(l.handles(Uri.parse("content://x/a")));
        assertTrue(read(((com.bumptech.glide.load.data.DataFetcher) l.load(u)).loadData()).contains("schemaVersion"));
    }
    @Test
    public void convertingLoader() throws Exception {
        ResourceLoader l = new MultiDelegate(29).createLoader(null);
        // Built with 29, the loader rejects a String model but loads a byte array as a stream of
        // the same bytes.
        assertFalse(l.handles("s"));
        assertEquals("ab", read(l.load("ab".getBytes())));
    }
}
