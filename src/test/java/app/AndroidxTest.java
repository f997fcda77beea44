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
import android.net.*;
import android.os.Bundle;
import android.util.*;
import android.view.*;
import androidx.lifecycle.*;
import androidx.preference.*;
import androidx.work.impl.WorkDatabase_Impl;
import app.activity.*;
import app.bridge.DispatchAdapter;
import app.bridge2.*;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import work.*;
import workfuture.SettableResult;

@RunWith(RobolectricTestRunner.class)
public class AndroidxTest {
    final Application ctx = RuntimeEnvironment.getApplication();
    final List<Object> got = new ArrayList<>();

    static String read(Object in) throws IOException { return new String(((InputStream) in).readAllBytes()); }

    List<Object> send(BinaryMessenger m, String ch, Object msg) {
        m.send(ch, msg, got::add);
        return got;
    }

    static void idle() { shadowOf(getMainLooper()).idle(); }

    @Test
    public void profileInstallerLogsResults() {
        ProfileInstallerTask t = new ProfileInstallerTask(0);
        Exception x = new Exception();
        t.onResult(1, null);
        t.onResult(7, x);
        t.onResult(9, null);
        t.onDiagnostic();
        new ProfileInstallerTask(20).onResult(1, null);
        List<ShadowLog.LogItem> l = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals(4, l.size());
        assertEquals("RESULT_INSTALL_SUCCESS", l.get(0).msg);
        assertSame(x, l.get(1).throwable);
        assertEquals(Log.ERROR, l.get(1).type);
        assertEquals("", l.get(2).msg);
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", l.get(3).msg);
    }

    @Test
    public void noOpCacheAndPool() {
        ProfileInstallerTask t = new ProfileInstallerTask(0);
        assertNull(t.getFile(null));
        Bitmap b = t.acquireBitmap(3, 2, Bitmap.Config.ARGB_8888);
        assertEquals(3, b.getWidth());
        t.recycle(b);
        assertTrue(b.isRecycled());
    }

    @Test
    public void poolFactoryAndExecutorSupplier() {
        assertEquals("SHA-256", ((DigestContainer) new ProfileInstallerTask(0).create()).digest.getAlgorithm());
        assertTrue(new ProfileInstallerTask(4).create() instanceof app.pooled.PooledEntry);
        ProfileInstallerTask t = new ProfileInstallerTask(0);
        assertNotSame(((ExecutorHolder) t.get()).executor, ((ExecutorHolder) t.get()).executor);
    }

    @Test
    public void preferenceSummaryFallsBackToNotSet() {
        assertEquals("Not set", new ProfileInstallerTask(16).getSummary(new EditTextPreference(ctx)));
        assertEquals("Not set", new ProfileInstallerTask(0).getSummary(new ListPreference(ctx)));
        assertThrows(ClassCastException.class, () -> new ProfileInstallerTask(0).getSummary(new EditTextPreference(ctx)));
    }

    @Test
    public void loaderFactoryWrapsRegistryLoader() throws Exception {
        LoaderRegistry r = new LoaderRegistry();
        r.register(SourceModel.class, InputStream.class, (PositionInfo) m -> "x" + m);
        assertEquals("x1", ((PositionInfo) new ProfileInstallerTask(0).build(r)).load(1));
    }

    @Test
    public void emojiLoadFailsWithoutProvider() {
        ThreadPoolExecutor ex = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new MultiTask(new DeviceResizeHelper(ctx), (app.support.EmojiCallback) got::add, ex, 2).run();
        assertEquals("EmojiCompat font provider not available on this device.", ((Throwable) got.get(0)).getMessage());
        assertTrue(ex.isShutdown());
    }

    @Test
    public void emojiInitializerLoadsFontFromProvider() throws Exception {
        ResolveInfo ri = new ResolveInfo();
        ri.providerInfo = new ProviderInfo();
        ri.providerInfo.authority = "emoji";
        ri.providerInfo.applicationInfo = new ApplicationInfo();
        ri.providerInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), ri);
        shadowOf(ctx.getContentResolver()).registerInputStream(Uri.parse("content://emoji"), new ByteArrayInputStream(new byte[]{4, 2}));
        BlockingQueue<Object> q = new LinkedBlockingQueue<>();
        new DeviceResizeHelper(ctx).initialize(new app.support.EmojiCallback() {
            public void onLoaded(Object m) { q.add(m); }
            public void onFailure(Throwable e) { q.add(e); }
        });
        assertArrayEquals(new byte[]{4, 2}, (byte[]) q.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void processorExecutedRemovesJobAndTellsListeners() {
        JobScheduler s = new JobScheduler();
        JobInfo j = new JobInfo("id");
        s.jobs.put("id", j);
        s.listeners.add((JobListener) (k, r) -> got.add(k.id + r));
        ResultFuture<Boolean> f = new ResultFuture<>();
        f.set(false);
        new MultiTask(s, f, j, 4).run();
        assertTrue(s.jobs.isEmpty());
        JobInfo newer = new JobInfo("id");
        s.jobs.put("id", newer);
        f = new ResultFuture<>();
        f.completeExceptionally(new Exception());
        new MultiTask(s, f, j, 4).run();
        assertSame(newer, s.getJob("id"));
        assertEquals(Arrays.asList("idfalse", "idtrue"), got);
    }

    @Test
    public void removesObserverOfFirstMatchingEntry() {
        C_2 ld = new C_2();
        D_2 o = v -> { };
        ld.observeForever(o);
        ArrayList<Entry> es = new ArrayList<>(Arrays.asList(new Entry("a", null), new Entry("k", ld)));
        new MultiTask(es, o, "k", 6).run();
        assertTrue(ld.observers.isEmpty());
    }

    @Test
    public void keyEventReplyTellsHandled() {
        FlutterEngine e = new FlutterEngine(ctx);
        DispatchAdapter a = new DispatchAdapter(0, new KeyEventResponder((app.input.KeyEventCallback) got::add));
        e.messenger.send("flutter/keyevent", "k", a);
        e.getDartSide().setMessageHandler("flutter/keyevent", (m, r) -> r.reply(new JSONObject(Collections.singletonMap("handled", true))));
        e.messenger.send("flutter/keyevent", "k", a);
        e.getDartSide().setMessageHandler("flutter/keyevent", (m, r) -> r.reply(new JSONObject()));
        e.messenger.send("flutter/keyevent", "k", a);
        assertEquals(Arrays.asList(false, true, false), got);
    }

    @Test
    public void tagsForWorkSpecFromSqlite() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE worktag(tag TEXT, work_spec_id TEXT)");
        db.execSQL("INSERT INTO worktag VALUES('a','w'),('b','w'),('a','w'),('c','v')");
        SharedStateHolder h = new SharedStateHolder(null, new WorkDatabase_Impl(db));
        assertEquals(Arrays.asList("a", "b"), h.getTagsForWorkSpecId("w"));
        assertTrue(h.getTagsForWorkSpecId("x' OR 1=1 --").isEmpty());
        assertTrue(h.getTagsForWorkSpecId(null).isEmpty());
    }

    @Test
    public void typefaceResultGoesToCallbackOnHandler() {
        connection.ConnectionCallback cb = new connection.ConnectionCallback();
        SharedStateHolder h = new SharedStateHolder(new executors.CallbackExecutor(new android.os.Handler(getMainLooper())), cb);
        h.setTypefaceResult(new fontload.TypefaceResult(Typeface.MONOSPACE, 0));
        h.setTypefaceResult(new fontload.TypefaceResult(null, 3));
        assertNull(cb.typeface);
        idle();
        assertSame(Typeface.MONOSPACE, cb.typeface);
        assertEquals(3, cb.failureReason);
    }

    @Test
    public void takeMotionEventDropsOlderIds() {
        SharedStateHolder h = new SharedStateHolder(23);
        MotionEvent[] ev = new MotionEvent[3];
        for (int i = 0; i < 3; i++) {
            ev[i] = MotionEvent.obtain(0, i, 0, 0, 0, 0);
            ((LongSparseArray) h.primary).put(i, ev[i]);
            ((PriorityQueue) h.secondary).add((long) i);
        }
        assertSame(ev[1], h.takeMotionEvent(new platform.MotionEventId(1)));
        assertNull(h.takeMotionEvent(new platform.MotionEventId(0)));
        assertNull(h.takeMotionEvent(new platform.MotionEventId(1)));
        assertEquals(1, ((LongSparseArray) h.primary).size());
    }

    @Test
    public void replyEncodesWithChannelCodec() {
        SharedStateHolder h = new SharedStateHolder(new android.support.v4.media.session.p_2(new ChannelHolder(m -> ByteBuffer.wrap(m.toString().getBytes()))), (messaging.BinaryReply) got::add);
        h.reply("hi");
        assertEquals(ByteBuffer.wrap("hi".getBytes()), got.get(0));
    }

    @Test
    public void keyboardStateThroughEngineChannel() {
        FlutterEngine e = new FlutterEngine(ctx);
        BinaryMessenger dart = e.getDartSide();
        send(dart, "flutter/keyboard", new MethodCall("getKeyboardState", null));
        e.keyboardState.pendingEvents = new events.EventBatch(new platform.InputEvent[]{new platform.KeyboardEvent(Collections.singletonMap(4L, 5L))});
        send(dart, "flutter/keyboard", new MethodCall("other", null));
        send(dart, "flutter/keyboard", new MethodCall("getKeyboardState", null));
        assertEquals(Arrays.asList(Arrays.asList(new HashMap<>()), null, Arrays.asList(Collections.singletonMap(4L, 5L))), got);
    }

    @Test
    public void findsViewWithinBounds() {
        View[] v = new View[4];
        int[][] b = {{-50, -10}, {-5, 20}, {30, 60}, {90, 130}};
        for (int i = 0; i < 4; i++) {
            v[i] = new View(ctx);
            v[i].layout(b[i][0], 0, b[i][1], 1);
        }
        SharedStateHolder h = new SharedStateHolder(new layout.LayoutManagerHelper() {
            public int parentStart() { return 0; }
            public int parentEnd() { return 100; }
            public View childAt(int i) { return v[i]; }
            public int childStart(View c) { return c.getLeft(); }
            public int childEnd(View c) { return c.getRight(); }
        });
        assertSame(v[2], h.findOneViewWithinBounds(0, 4, 0x6003, 0x360));
        assertSame(v[1], h.findOneViewWithinBounds(0, 2, 0x6003, 0x360));
        assertSame(v[3], h.findOneViewWithinBounds(3, 2, 0x6003, 0x360));
        assertNull(h.findOneViewWithinBounds(0, 1, 0x6003, 0x360));
    }

    @Test
    public void safeKeyIsCachedSha256Hex() {
        SharedStateHolder h = new SharedStateHolder(15);
        int[] n = {0};
        keys.CacheKey k = d -> { n[0]++; d.update("abc".getBytes()); };
        String s = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
        assertEquals(s, h.getSafeKey(k));
        assertEquals(s, h.getSafeKey(k));
        assertEquals(1, n[0]);
    }

    @Test
    public void workTasks() {
        WorkProcessor p = new WorkProcessor();
        p.listeners.add((id, r) -> got.add(id.workSpecId + r));
        new TaskRunner(14, p, new JobSpec("w", 0)).run();
        new TaskRunner(16, new scheduling.StopTask((app.bridge2.WorkLauncher) (t, r) -> got.add(r)), new WorkToken(null)).run();
        assertEquals(Arrays.asList("wfalse", 3), got);
    }

    static class Obs extends CompletableFuture<Object> implements futures.ObservableFuture<Object> {
        public void addListener(Runnable r, Executor e) { }
    }

    @Test
    public void cancelPropagatesToPendingAndForwardedResult() {
        WorkRunner w = new WorkRunner();
        Obs f = new Obs();
        new TaskRunner(15, w, f).run();
        assertFalse(f.isCancelled());
        w.resultFuture.cancel(true);
        new TaskRunner(15, w, f).run();
        assertTrue(f.isCancelled());
        SettableResult<Object> src = new SettableResult<>(), r = new SettableResult<>();
        new TaskRunner(25, new workers.ForwardingTask(src, () -> "v"), r).run();
        assertEquals("v", r.value);
        r = new SettableResult<>();
        new TaskRunner(25, new workers.ForwardingTask(w.resultFuture, () -> "v"), r).run();
        assertTrue(r.value instanceof workfuture.CancelledMarker);
    }

    @Test
    public void randomRequestCodes() {
        for (int i = 0; i < 200; i++) {
            assertTrue((Integer) new ProfileFactory(5).invoke() >= 65536);
        }
    }

    @Test
    public void activityResultSyncAndLaunched() {
        Activity a = Robolectric.setupActivity(Activity.class);
        ResultLauncher l = new ResultLauncher(a);
        int c = l.register("k", got::add);
        l.launch(c, null, "v");
        assertTrue(got.isEmpty());
        idle();
        new ActionTask(l, c, new SyncResult("again"), 1).run();
        l.launch(c, new Intent("x"), null);
        assertEquals(c, shadowOf(a).getNextStartedActivityForResult().requestCode);
        l.dispatchResult(c, -1, null);
        assertEquals(Arrays.asList("v", Pair.create(-1, null)), got);
        int c2 = l.register("n", null);
        new ActionTask(l, c2, new SyncResult("s"), 1).run();
        assertEquals("s", l.results.get("n"));
    }

    @Test
    public void activityResultIntentSenderFailure() {
        Activity a = Robolectric.setupActivity(Activity.class);
        ResultLauncher l = new ResultLauncher(a);
        int c = l.register("k", got::add);
        shadowOf(a).setThrowIntentSenderException(true);
        l.launch(c, PendingIntent.getActivity(a, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE).getIntentSender(), null);
        idle();
        Pair<Integer, Intent> p = (Pair<Integer, Intent>) got.get(0);
        assertEquals(0, (int) p.first);
        assertEquals("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST", p.second.getAction());
        assertTrue(p.second.getSerializableExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION") instanceof IntentSender.SendIntentException);
    }

    @Test
    public void tabsScrollCallback() {
        Bundle x = new Bundle();
        new ActionTask(new app.tabs.TabsCallback() {
            public void onGreatestScrollPercentageIncreased(int p, Bundle e) { got.add(p); got.add(e); }
        }, 42, x, 9).run();
        assertEquals(Arrays.asList(42, x), got);
    }

    @Test
    public void networkTypeTracker() {
        ComponentProvider p = new ComponentProvider(ctx, 0);
        app.network.StateListener s = got::add;
        List refs = (List) p.argTypes;
        refs.add(new WeakReference<>(s));
        refs.add(new WeakReference<>(null));
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ctx.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        ComponentProvider.notifyStateChanged(2, p);
        assertEquals(Arrays.asList(2), got);
        assertEquals(2, p.getState());
        assertEquals(1, refs.size());
    }

    @Test
    public void runOnceActionAndFullyDrawnReport() {
        PendingAction pa = new PendingAction(() -> got.add(1));
        new DelayedTask(3, pa).run();
        new DelayedTask(3, pa).run();
        PendingAction bad = new PendingAction(() -> { throw new IllegalStateException(); });
        assertThrows(IllegalStateException.class, () -> new DelayedTask(3, bad).run());
        assertNotNull(bad.action);
        DeferredRunner d = new DeferredRunner(() -> got.add(2));
        d.pendingReporters = 1;
        new DelayedTask(4, d).run();
        d.pendingReporters = 0;
        new DelayedTask(4, d).run();
        new DelayedTask(4, d).run();
        assertEquals(Arrays.asList(1, 2), got);
    }

    @Test
    public void platformViewsFinishFrame() {
        io.flutter.plugin.platform.p_2 p = new io.flutter.plugin.platform.p_2();
        p.lastFrameHadViews = true;
        new DelayedTask(12, p).run();
        assertEquals(1, p.framesFinished);
        assertFalse(p.lastFrameHadViews);
    }

    @Test
    public void recreatesActivityUnlessFinishing() {
        ActivityController<Activity> ac = Robolectric.buildActivity(Activity.class).setup();
        Activity a = ac.get();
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
    public void rawResourceOpeners() throws Exception {
        int id = android.R.drawable.ic_delete;
        DeviceResizeHelper s = new DeviceResizeHelper(ctx, 11), fd = new DeviceResizeHelper(ctx, 10);
        assertEquals(InputStream.class, s.getStreamClass());
        assertEquals(AssetFileDescriptor.class, fd.getStreamClass());
        InputStream in = (InputStream) s.openRawResource(null, ctx.getResources(), id);
        assertEquals(0x89, in.read());
        s.closeResource(in);
        assertThrows(ClassCastException.class, () -> fd.closeResource(in));
        assertEquals("PNG", read(s.createFetcher(null).load(id)).substring(1, 4));
    }

    @Test
    public void fetcherFactoryVariants() throws Exception {
        FetcherRegistry r = new FetcherRegistry();
        r.register(Integer.class, InputStream.class, (PositionInfo) m -> "r" + m);
        assertEquals("r5", new DeviceResizeHelper(ctx, 12).createFetcher(r).load(Uri.parse("android.resource://p/5")));
        shadowOf(ctx.getContentResolver()).registerInputStream(Uri.parse("content://c/1"), new ByteArrayInputStream("ok".getBytes()));
        assertEquals("ok", read(new DeviceResizeHelper(ctx, 1).createFetcher(r).load("content://c/1")));
    }

    @Test
    public void transportComponentNeedsContext() {
        DeviceResizeHelper h = new DeviceResizeHelper();
        assertEquals("android.content.Context must be set", assertThrows(IllegalStateException.class, h::buildComponent).getMessage());
        h.context = ctx;
        app.component.ServiceComponent c = h.buildComponent();
        W_2 rt = (W_2) c.componentProvider.get();
        assertSame(rt, c.componentProvider.get());
        assertSame(c.scopedProvider.get(), c.scopedProvider.get());
        assertNotNull(rt.b);
    }

    @Test
    public void serialExecutorRunsNextAfterFailure() {
        List<Runnable> q = new ArrayList<>();
        RunnableGuard g = new RunnableGuard(q::add);
        g.execute(() -> { got.add(1); throw new RuntimeException(); });
        g.execute(() -> got.add(2));
        assertEquals(1, q.size());
        assertThrows(RuntimeException.class, q.get(0)::run);
        q.get(1).run();
        assertEquals(Arrays.asList(1, 2), got);
    }

    @Test
    public void fontLoadedCallback() {
        new app.media.EventTask(19, (app.plugin.FontLoadCallback) got::add, Typeface.SERIF).run();
        assertEquals(Arrays.asList(Typeface.SERIF), got);
    }

    @Test
    public void assetUriLoaderReadsAsset() throws Exception {
        loaders.ResourceLoader l = new MultiDelegate(28, ctx.getAssets()).createLoader(null);
        Uri u = Uri.parse("file:///android_asset/hot_update_config.json");
        assertTrue(l.handles(u));
        assertFalse(l.handles(Uri.parse("content://x/a")));
        assertTrue(read(((com.bumptech.glide.load.data.e_2) l.load(u)).loadData()).contains("schemaVersion"));
    }

    @Test
    public void convertingLoaderStreamsBytes() throws Exception {
        loaders.ResourceLoader l = new MultiDelegate(29).createLoader(null);
        assertFalse(l.handles("s"));
        assertEquals("ab", read(l.load("ab".getBytes())));
    }
}
