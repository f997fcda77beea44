/*
 * Robolectric tests for media session adapters that check both state changes and what is sent to a
 * controller. sender(version) wraps a local Binder whose onTransact checks the controller
 * interface token, records the transaction code and copies the rest of the payload into got,
 * rewound to its start. A payload is read back in write order: an int sequence number, then
 * bundles, each preceded by a presence int. Each transaction overwrites code and got, so
 * assertions see only the latest send, and a code reset to 0 shows that nothing was sent.
 */
package app;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.view.KeyEvent;
import androidx.media3.common.Player;
import app.bridge.ControllerRequest;
import app.bridge.DispatchAdapter;
import app.concurrent.ResultFuture;
import app.core.NoValue;
import app.dispatch.MultiTask;
import app.mapping.ImmutableList;
import app.media.adapter.MediaCallbackAdapter;
import app.media.session.*;
import app.render.CallbackAdapter;
import app.session.SessionHolder;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sequencing.SequencedFutureManager;
import session.ProgressListener;

// Media session jobs (issue 9): each controller call is read back from a Binder the test owns.
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    int code;
    Parcel got;
    final List<Object> seen = new ArrayList<>();
    final SessionPlayer player = new SessionPlayer();

    /**
     * The version goes to ControllerCallbackSender and selects the payload layout, as
     * playerInfoLayoutByInterfaceVersion shows.
     */
    ControllerCallbackSender sender(int version) {
        return new ControllerCallbackSender(new MediaControllerProxy(new Binder() {
            @Override
            protected boolean onTransact(int c, Parcel d, Parcel r, int flags) {
                // Reading the token here means the copy starts just after it, and a payload
                // written with another token fails the check.
                d.enforceInterface("androidx.media3.session.IMediaController");
                code = c;
                got = Parcel.obtain();
                // A separate copy keeps the data readable after the incoming parcel is recycled.
                got.appendFrom(d, d.dataPosition(), d.dataAvail());
                got.setDataPosition(0);
                return true;
            }
        }), version);
    }

    /**
     * Reads a presence flag and parses a bundle only when it is 1, otherwise returning null. Each
     * call advances got, so calls must follow the write order.
     */
    Bundle bundle() {
        return got.readInt() == 1 ? Bundle.CREATOR.createFromParcel(got) : null;
    }

    KeyEventTarget target() {
        return new KeyEventTarget(sender(2), null);
    }

    PlayerControl control(callback.SessionCallback cb) {
        return new PlayerControl(cb, player, new PlayerEventHandler(player));
    }

    /**
     * Builds commands from raw flag values, for example cmds(1, 17) contains exactly 1 and 17.
     */
    static Player.Commands cmds(int... c) {
        Player.Commands.Builder b = new Player.Commands.Builder();
        b.flagsBuilder.addAll(c);
        return b.build();
    }

    @Test
    public void holderPassesSessionStateToHost() {
        SessionHolder h = new SessionHolder(seen::add);
        // The delegate points back to the holder, and its listener forwards each session state to
        // the host callback.
        assertSame(h, h.delegate.session);
        SessionState s = new SessionState();
        h.delegate.listener.onEvent(s, target());
        assertEquals(Arrays.asList(s), seen);
    }

    @Test
    public void mediaKeyGoesToKnownControllerElsePlayPause() {
        PlayerControl pc = control(null);
        KeyEventTarget t = target();
        KeyEventHandler k = new KeyEventHandler(pc);
        pc.controllers.add(t);
        player.playWhenReady = true;
        k.pendingEvent = 1;
        // With selector 16 a key event from a registered controller is applied, so pause clears
        // playWhenReady. An unregistered controller's pause instead toggles play and pause,
        // turning it back on. Both paths clear pendingEvent.
        new MultiTask(k, t, new KeyEvent(0, KeyEvent.KEYCODE_MEDIA_PAUSE), 16).run();
        assertFalse(player.playWhenReady);
        assertNull(k.pendingEvent);
        k.pendingEvent = 1;
        new MultiTask(k, target(), new KeyEvent(0, KeyEvent.KEYCODE_MEDIA_PAUSE), 16).run();
        assertTrue(player.playWhenReady);
        assertNull(k.pendingEvent);
    }

    @Test
    public void sessionUpdateRegistersTargetUnlessClosed() {
        PlayerControl pc = control(null);
        ListenerTarget l = seen::add;
        pc.closed = true;
        // A closed control registers nothing. Once open, the target gets the state at registration
        // and again on each metadata change.
        new MultiTask(pc, null, l, 17).run();
        assertTrue(seen.isEmpty());
        pc.closed = false;
        new MultiTask(pc, null, l, 17).run();
        pc.state.onMediaMetadataChanged(null);
        assertEquals(Arrays.asList(pc.state, pc.state), seen);
    }

    @Test
    public void requestPassesThroughOnlyWithBinder() {
        ControllerRequest r = new ControllerRequest("p", 1);
        // The request is returned unchanged only when a proxy is present; a null proxy throws.
        assertSame(r, new DispatchAdapter(3, new MediaControllerProxy(new Binder())).convert(r));
        assertThrows(NullPointerException.class, () -> new DispatchAdapter(3, null).convert(r));
    }

    @Test
    public void listTaskAddsItemsThroughCallback() throws Exception {
        ImmutableList items = ImmutableList.of("a");
        // Selector 26 resolves to a future completed with the very list it was given.
        Object f = new DispatchAdapter(26, items).resolve(control(new callback.SessionCallback() {}), target(), 4);
        assertSame(items, ((Future<?>) f).get());
    }

    @Test
    public void taskRecordsAndSendsSuccessUnlessClosed() {
        PlayerControl pc = control(null);
        KeyEventTarget t = target();
        ResultConsumer rc = (p, k) -> seen.add(p);
        // Selector 0 passes the player to the consumer and sends transaction 3002 with the
        // sequence number and a bundle whose code is 0. When closed it does neither, yet still
        // returns NoValue.INSTANCE.
        assertSame(NoValue.INSTANCE, new DispatchAdapter(0, rc).resolve(pc, t, 9));
        assertEquals(Arrays.asList(player), seen);
        assertEquals(3002, code);
        assertEquals(9, got.readInt());
        assertEquals(0, bundle().getInt(SessionInfo.KEY_CODE));
        pc.closed = true;
        code = 0;
        assertSame(NoValue.INSTANCE, new DispatchAdapter(0, rc).resolve(pc, t, 9));
        assertEquals(1, seen.size());
        assertEquals(0, code);
    }

    @Test
    public void availableCommandsSentAsBundle() throws Exception {
        // The flags travel as an integer list under key "0".
        new DispatchAdapter(0, cmds(1, 17)).sendCommands(sender(2), 6);
        assertEquals(3009, code);
        assertEquals(6, got.readInt());
        assertEquals(Arrays.asList(1, 17), bundle().getIntegerArrayList("0"));
    }

    @Test
    public void libraryResultSentWithErrorCodeForFailedFuture() {
        KeyEventTarget t = target();
        ResultFuture<Object> f = new ResultFuture<>();
        f.set(new PositionInfo(0, 5, new BundleSource(0, Bundle.EMPTY, null)));
        // A completed future sends its position bundle on transaction 3003. A cancelled future
        // sends item index 1 and a failed one sends -1. A null result throws NullPointerException.
        new CallbackAdapter(3, t).accept(f);
        assertEquals(3003, code);
        assertEquals(3, got.readInt());
        Bundle b = bundle();
        assertEquals(5, b.getLong(PositionInfo.KEY_POSITION_MS));
        assertEquals(4, b.getInt(PositionInfo.KEY_REASON));
        f = new ResultFuture<>();
        f.cancel(false);
        new CallbackAdapter(3, t).accept(f);
        got.readInt();
        assertEquals(1, bundle().getInt(PositionInfo.KEY_ITEM_INDEX));
        f = new ResultFuture<>();
        f.completeExceptionally(new IOException());
        new CallbackAdapter(3, t).accept(f);
        got.readInt();
        assertEquals(-1, bundle().getInt(PositionInfo.KEY_ITEM_INDEX));
        ResultFuture<Object> empty = new ResultFuture<>();
        empty.set(null);
        assertThrows(NullPointerException.class, () -> new CallbackAdapter(3, t).accept(empty));
    }

    @Test
    public void playerTasksByType() {
        player.mediaItemCount = 3;
        player.mediaItemIndex = 1;
        // Type 28 moves from item 1 to 2 and type 27 moves back to 1. Type 25 at 5000 ms rewinds
        // to 0 within item 1, and at 0 ms steps to item 0. Type 24 sets playback state 2 and type
        // 22 sets state 1.
        new MediaCallbackAdapter(28).accept(player);
        assertEquals(2, player.mediaItemIndex);
        new MediaCallbackAdapter(27).accept(player);
        assertEquals(1, player.mediaItemIndex);
        player.positionMs = 5000;
        new MediaCallbackAdapter(25).accept(player);
        assertEquals(1, player.mediaItemIndex);
        assertEquals(0, player.positionMs);
        new MediaCallbackAdapter(25).accept(player);
        assertEquals(0, player.mediaItemIndex);
        new MediaCallbackAdapter(24).accept(player);
        assertEquals(2, player.playbackState);
        new MediaCallbackAdapter(22).accept(player);
        assertEquals(1, player.playbackState);
    }

    @Test
    public void resolveNotSupportedLibraryFailsElseCustomCommand() throws Exception {
        PlaybackState done = new PlaybackState(0);
        PlayerControl pc = control(new callback.SessionCallback() {
            @Override
            public Object onCustomCommand(PlayerControl s, KeyEventTarget c) {
                return done;
            }
        });
        KeyEventTarget t = target();
        // Type 19 yields a future holding code -6 and type 25 returns the callback's
        // custom-command result. Type 21 fails with ClassCastException, and type 19 with no
        // callback throws NullPointerException.
        assertEquals(-6, ((PlaybackState) ((Future<?>) new MediaCallbackAdapter(19).resolve(pc, t, 1)).get()).code);
        assertSame(done, new MediaCallbackAdapter(25).resolve(pc, t, 1));
        assertThrows(ClassCastException.class, () -> new MediaCallbackAdapter(21).resolve(pc, t, 1));
        pc.callback = null;
        assertThrows(NullPointerException.class, () -> new MediaCallbackAdapter(19).resolve(pc, t, 1));
    }

    @Test
    public void firstFrameSentExceptForCheckOnlyTypes() throws Exception {
        ControllerCallbackSender s = sender(2);
        // Type 15 sends nothing, while type 0 sends 3011 carrying only the sequence number.
        new MediaCallbackAdapter(15).run(s, 8);
        assertEquals(0, code);
        new MediaCallbackAdapter(0).run(s, 8);
        assertEquals(3011, code);
        assertEquals(8, got.readInt());
        assertEquals(0, got.dataAvail());
    }

    @Test
    public void connectionDefaults() {
        // Membership is checked by command code. The ConnectionState constructor keeps the given
        // commands instance rather than copying it.
        assertTrue(ConnectionState.playerSessionCommands.contains(40010));
        assertFalse(ConnectionState.playerSessionCommands.contains(50000));
        Player.Commands all = ConnectionState.emptyPlayerCommands;
        assertTrue(all.contains(1) && all.contains(35));
        ImmutableList l = ImmutableList.of();
        assertSame(all, new ConnectionState(null, all, l, l).playerCommands);
    }

    @Test
    public void sessionResultHasPositionSourceOnlyWhenSet() throws Exception {
        ControllerCallbackSender s = sender(2);
        Bundle x = new Bundle();
        x.putString("k", "v");
        // Extras, timestamp and position source are bundled together. The source is nested under
        // its own key and omitted entirely when absent.
        s.sendSessionInfo(1, new SessionInfo(3, x, 7, new BundleSource(-2, Bundle.EMPTY, "m")));
        assertEquals(1, got.readInt());
        Bundle b = bundle();
        assertEquals("v", b.getBundle(SessionInfo.KEY_EXTRAS).getString("k"));
        assertEquals(7, b.getLong(SessionInfo.KEY_TIMESTAMP));
        assertEquals(-2, b.getBundle(SessionInfo.KEY_POSITION_SOURCE).getInt("0"));
        s.sendSessionInfo(1, new SessionInfo(3));
        got.readInt();
        assertFalse(bundle().containsKey(SessionInfo.KEY_POSITION_SOURCE));
    }

    @Test
    public void playerInfoLayoutByInterfaceVersion() throws Exception {
        PlayerStateSource src = new PlayerStateSource(new Bundle(), new Bundle(), 3, true);
        // Version 2 sends 3013 with an info bundle keyed "2" but not "3", followed by a second
        // bundle of timeline and playback flags. Version 1 sends 3007, drops key "2" and writes
        // the int 1 after the bundle. Version 0 is rejected.
        sender(2).sendPlayerState(1, src, cmds(17), false, false);
        assertEquals(3013, code);
        got.readInt();
        Bundle info = bundle(), ex = bundle();
        assertTrue(info.containsKey("2"));
        assertFalse(info.containsKey("3"));
        assertFalse(ex.getBoolean(PlayerStateKeys.KEY_TIMELINE));
        assertTrue(ex.getBoolean(PlayerStateKeys.KEY_PLAYBACK));
        sender(1).sendPlayerState(1, src, cmds(17), true, false);
        assertEquals(3007, code);
        got.readInt();
        assertFalse(bundle().containsKey("2"));
        assertEquals(1, got.readInt());
        assertThrows(IllegalArgumentException.class, () -> sender(0).sendPlayerState(1, src, cmds(), false, false));
    }

    @Test
    public void customCommandPositionAndThreeInts() throws Exception {
        ControllerCallbackSender s = sender(2);
        // The connection result carries the command code under "0" and then an empty bundle.
        s.sendConnectionResult(4, new SessionCommand(40010));
        assertEquals(3005, code);
        assertEquals(4, got.readInt());
        assertEquals(40010, bundle().getInt("0"));
        assertTrue(bundle().isEmpty());
        // sendStateBundle uses 3008 and writes long 0 under "0". sendThreeInts uses 3018 and
        // writes its ints in argument order.
        s.sendStateBundle(1, new SessionResultBuilder(5, 9, 6), false, true, 2);
        assertEquals(3008, code);
        got.readInt();
        assertEquals(0, bundle().getLong("0"));
        s.sendThreeInts(1, 2, 3);
        assertEquals(3018, code);
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(got.readInt(), got.readInt(), got.readInt()));
    }

    @Test
    public void releaseUnlinksAndIdentityIsTheBinder() {
        Binder b = new Binder();
        MediaControllerProxy p = new MediaControllerProxy(b);
        p.deathRecipient = () -> { };
        ControllerCallbackSender s = new ControllerCallbackSender(p, 1);
        // Release clears the death recipient. Equality and hash code follow the binder alone,
        // whatever the version.
        s.release();
        assertNull(p.deathRecipient);
        ControllerCallbackSender same = new ControllerCallbackSender(new MediaControllerProxy(b), 2);
        assertEquals(s, same);
        assertEquals(s.hashCode(), same.hashCode());
        assertNotEquals(s, sender(1));
    }

    @Test
    public void sequencedFuturesCompleteByNumberAndExactType() throws Exception {
        SequencedFutureManager m = new SequencedFutureManager(1);
        // Futures are numbered from 0 upward, and nextSequenceNumber reports the next one.
        ProgressListener a = m.createFuture(new PlaybackState(-1));
        ProgressListener b = m.createFuture(new ResultCode(-1));
        assertEquals(1, b.sequenceNumber);
        assertEquals(2, m.nextSequenceNumber());
        PlaybackState r = new PlaybackState(0);
        m.completeFuture(0, r);
        // Completion needs the exact result type, so a PlaybackState does not complete the
        // ResultCode future b.
        m.completeFuture(1, r);
        assertSame(r, a.get());
        assertFalse(b.isDone());
        ProgressListener c = m.createFuture(r);
        // Release completes pending futures with the value given at creation, and futures created
        // afterwards come back already completed with their value.
        m.release();
        assertSame(r, c.getNow(null));
        PlaybackState v = new PlaybackState(-100);
        assertSame(v, m.createFuture(v).getNow(null));
    }
}
