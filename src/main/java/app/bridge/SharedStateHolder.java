/*
 * Bundles many unrelated behaviours into one class with two untyped slots, primary and secondary,
 * and each method casts those slots to the types it needs. Which methods work therefore depends on
 * which constructor filled the slots, and in which order. The roles include forwarding media
 * source load and format events through resolveMediaPeriodId, caching the last bitmap request,
 * searching program stream packs for a timestamp, and parsing program association sections. Other
 * roles are looking up cues and event times, storing motion events by id, hashing cache keys into
 * hex strings, and serializing event messages. Listeners such as setEventSink and onCancel
 * overwrite primary, and the bitmap methods overwrite secondary, so the later calls see that
 * shared state.
 */
package app.bridge;

import ts.MetricsHelper;
import ts.TrackInfoProvider;
import ts.TsDescriptor;

import sessions.SessionStore;

import source.EventListener;
import source.LoadErrorListener;

import ps.TimestampReader;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk;
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.BitmapLoader;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import core.CodecSession;
import core.SessionConfig;
import core.SessionHandle;

import connection.ConnectionCallback;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.concurrent.locks.ReentrantLock;

import layout.LayoutManagerHelper;

import common.ControllerCallback;

import playlist.CombinedTimeline;
import playlist.FormatEventTask;
import playlist.LoadEventTask;
import playlist.MediaSourceHolder;
import playlist.MediaSourceRegistry;

import seeking.SeekPointReader;

import platform.InputEvent;

public final class SharedStateHolder implements channel.CallHandler, channel.ReplyHandler, TrackInfoProvider, seeking.TimestampSearcher, BitmapLoader, core.SessionFactory, text.CueTimeline, upstream.SourceFactory, channel.StreamListener, EventListener, media.MediaCallback {
    public static SharedStateHolder cachedInstance;
    public Object primary;
    public Object secondary;

    /**
     * Stores the first argument in secondary and the second in primary, the reverse of the boolean
     * overload, so arguments must be passed in the order the called methods' casts expect.
     */
    public SharedStateHolder(Object obj, Object obj2) {
        this.secondary = obj;
        this.primary = obj2;
    }

    @Override
    public void notifyUpstreamDiscarded(int windowIndex, source.PeriodId periodId, source.LoadData loadData) {
        // A null result means the period is not one of the holder's periods, and then the event is
        // dropped; otherwise a FormatEventTask with code 1 is posted, where
        // computeDownstreamFormatChanged posts code 0.
        Pair resolveMediaPeriodId = resolveMediaPeriodId(windowIndex, periodId);
        if (resolveMediaPeriodId != null) {
            ((MediaSourceRegistry) this.secondary).eventHandler.post(new FormatEventTask(this, resolveMediaPeriodId, loadData, 1));
        }
    }

    /**
     * Reads distinct tag values for one work spec id from the work database in primary; a null id
     * binds SQL NULL, which an "=" comparison never matches, so the list comes back empty.
     */
    public ArrayList getTagsForWorkSpecId(String str) {
        WorkDatabase database = (WorkDatabase_Impl) this.primary;
        room.RoomQuery query = room.RoomQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Null tag columns are kept as null entries rather than skipped.
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            // The finally block closes the cursor and releases the acquired query even when
            // reading throws.
            cursor.close();
            query.release();
        }
    }

    public void setTypefaceResult(fontload.TypefaceResult result) {
        executors.CallbackExecutor executor = (executors.CallbackExecutor) this.secondary;
        ConnectionCallback callback = (ConnectionCallback) this.primary;
        int reason = result.reason;
        // A reason of 0 sends the typeface to the callback through a TaggedTask; any other reason
        // sends only the reason code through a SessionStore; both run on the executor held in
        // secondary.
        if (reason == 0) {
            Typeface font = result.typeface;
            executor.execute(new futures.TaggedTask(14, callback, font));
            return;
        }
        executor.execute(new SessionStore(callback, reason));
    }

    /**
     * Primary maps ids to stored events and secondary is a min-ordered queue of those ids; asking
     * for an id discards every older event, e.g. queue [3, 5, 8] and id 5 removes event 3, returns
     * event 5 and leaves [8].
     */
    public MotionEvent takeMotionEvent(platform.MotionEventId eventId) {
        long id = eventId.id;
        LongSparseArray longSparseArray = (LongSparseArray) this.primary;
        PriorityQueue priorityQueue = (PriorityQueue) this.secondary;
        // Drop every stored event older than the requested one.
        while (!priorityQueue.isEmpty() && (Long) priorityQueue.peek() < id) {
            longSparseArray.remove((Long) priorityQueue.poll());
        }
        // The loop stops at an equal id, so the requested id is polled here; an id that was never
        // stored still purges older ones and yields null.
        if (!priorityQueue.isEmpty() && ((Long) priorityQueue.peek()).longValue() == id) {
            priorityQueue.poll();
        }
        MotionEvent motionEvent = (MotionEvent) longSparseArray.get(id);
        longSparseArray.remove(id);
        return motionEvent;
    }

    public void emitEvent(Map map) {
        // Posting to the main looper delivers the map on the main thread whatever thread calls
        // this.
        new Handler(Looper.getMainLooper()).post(new app.media.EventTask(25, this, map));
    }

    public String[] getSizeStrings() {
        // Order is min width, max width, min height, max height, each turned into a decimal
        // string; getSizeConstraint throws when primary was never set.
        Iterable values = kotlin.collections.ArraysKt.asIterable(new Integer[]{getSizeConstraint().minWidth, getSizeConstraint().maxWidth, getSizeConstraint().minHeight, getSizeConstraint().maxHeight});
        ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(values, 10));
        for (Number number : (Iterable<Number>) values) {
            list.add(String.valueOf(number.intValue()));
        }
        return (String[]) list.toArray(new String[0]);
    }

    @Override
    public void computeDownstreamFormatChanged(int windowIndex, source.PeriodId periodId, source.LoadData loadData) {
        Pair resolveMediaPeriodId = resolveMediaPeriodId(windowIndex, periodId);
        if (resolveMediaPeriodId != null) {
            ((MediaSourceRegistry) this.secondary).eventHandler.post(new FormatEventTask(this, resolveMediaPeriodId, loadData, 0));
        }
    }

    @Override
    public upstream.ByteSource take() {
        // Each call builds a new byte source from the Context in primary and a fresh upstream
        // created by the factory in secondary.
        return new upstream.ContextByteSource((Context) this.primary, ((readers.UpstreamFactory) this.secondary).create());
    }

    @Override
    public int nextEventIndex(long timeUs) {
        long[] times = (long[]) this.secondary;
        // Secondary holds sorted event times; a search result equal to the array length means no
        // event lies at or past timeUs, reported as -1.
        int index = common.ArraySearch.ceilIndex(times, timeUs, false);
        if (index < times.length) {
            return index;
        }
        return -1;
    }

    @Override
    public void onSeekFinished() {
        ParsableByteArray packetBuffer = (ParsableByteArray) this.secondary;
        byte[] empty = Util.EMPTY_BYTE_ARRAY;
        // Resetting to the empty array drops any bytes buffered before the seek so the next search
        // starts clean.
        packetBuffer.reset(empty, empty.length);
    }

    @Override
    public seeking.SearchResult searchForTimestamp(SeekPointReader reader, long targetTimestamp) {
        long position = reader.getPosition();
        // The window is capped at 20000 bytes, e.g. with 5000 bytes left before the end only 5000
        // are peeked.
        int bytesToSearch = (int) Math.min(20000L, reader.getLength() - position);
        ParsableByteArray packetBuffer = (ParsableByteArray) this.secondary;
        packetBuffer.reset(bytesToSearch);
        reader.peekFully(packetBuffer.data, 0, bytesToSearch);
        int lastPacketEnd = -1;
        int lastPacketStart = -1;
        long lastTimestampInRange = -9223372036854775807L;
        while (packetBuffer.bytesLeft() >= 4) {
            byte[] data = packetBuffer.data;
            // 442 (0x1BA) is the pack start code.
            if (ps.PackParser.peekInt(packetBuffer.position, data) != 442) {
                packetBuffer.skipBytes(1);
                continue;
            }
            packetBuffer.skipBytes(4);
            long scr = TimestampReader.readScr(packetBuffer);
            // Packs whose SCR reads as the unset sentinel are walked over but never compared with
            // the target.
            if (scr != -9223372036854775807L) {
                long timestamp = ((TimestampAdjuster) this.primary).adjustTsTimestamp(scr);
                if (timestamp > targetTimestamp) {
                    if (lastTimestampInRange == -9223372036854775807L) {
                        // Overshooting on the first readable pack means nothing earlier in the
                        // window qualifies, so the found timestamp is returned for the caller to
                        // search earlier.
                        return new seeking.SearchResult(-1, timestamp, position);
                    }
                    // Otherwise the target lies between the previous readable pack and this one,
                    // so the previous pack's recorded position is returned.
                    return new seeking.SearchResult(0, -9223372036854775807L, position + lastPacketStart);
                }
                // A pack less than 100000 below the target is close enough, e.g. target 500000 and
                // timestamp 450000 returns here, while 350000 is only remembered and the scan goes
                // on.
                if (timestamp + 100000L > targetTimestamp) {
                    long packetOffset = position + packetBuffer.position;
                    return new seeking.SearchResult(0, -9223372036854775807L, packetOffset);
                }
                lastPacketStart = packetBuffer.position;
                lastTimestampInRange = timestamp;
            }
            // Skip the rest of this pack: header stuffing, system header and PES packets.
            int limit = packetBuffer.limit;
            skipPack: {
                if (packetBuffer.bytesLeft() < 10) {
                    packetBuffer.setPosition(limit);
                } else {
                    packetBuffer.skipBytes(9);
                    // After nine bytes are skipped, the low three bits of the next byte give a
                    // stuffing length of 0 to 7 bytes.
                    int stuffingLength = packetBuffer.readUnsignedByte() & 7;
                    if (packetBuffer.bytesLeft() < stuffingLength) {
                        packetBuffer.setPosition(limit);
                    } else {
                        packetBuffer.skipBytes(stuffingLength);
                        if (packetBuffer.bytesLeft() >= 4) {
                            byte[] headerData = packetBuffer.data;
                            // 443 (0x1BB) is the system header start code.
                            if (ps.PackParser.peekInt(packetBuffer.position, headerData) == 443) {
                                packetBuffer.skipBytes(4);
                                // A system header carries a two-byte length after its start code
                                // and is skipped whole.
                                int headerLength = packetBuffer.readUnsignedShort();
                                if (packetBuffer.bytesLeft() < headerLength) {
                                    packetBuffer.setPosition(limit);
                                    break skipPack;
                                }
                                packetBuffer.skipBytes(headerLength);
                            }
                            // Each PES packet is a four-byte start code plus a two-byte length;
                            // the walk stops at the next pack start, at 441, or at any word whose
                            // top 24 bits are not 0x000001.
                            while (packetBuffer.bytesLeft() >= 4) {
                                byte[] pesData = packetBuffer.data;
                                int startCode = ps.PackParser.peekInt(packetBuffer.position, pesData);
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                packetBuffer.skipBytes(4);
                                if (packetBuffer.bytesLeft() < 2) {
                                    packetBuffer.setPosition(limit);
                                    break;
                                }
                                int pesLength = packetBuffer.readUnsignedShort();
                                // Clamping to the limit turns a packet longer than the window into
                                // the end of the scan instead of an error.
                                packetBuffer.setPosition(Math.min(packetBuffer.limit, packetBuffer.position + pesLength));
                            }
                        } else {
                            packetBuffer.setPosition(limit);
                        }
                    }
                }
            }
            // The end of the last complete pack becomes the offset for a -2 result.
            lastPacketEnd = packetBuffer.position;
        }
        if (lastTimestampInRange != -9223372036854775807L) {
            return new seeking.SearchResult(-2, lastTimestampInRange, position + lastPacketEnd);
        }
        return seeking.SearchResult.NOT_FOUND;
    }

    @Override
    public futures.FutureValue loadBitmap(Uri uri) {
        // Secondary caches only the most recent request, shared by loadBitmap, decodeBitmap and
        // loadBitmapFromMetadata; a hit needs the cached URI field to equal this uri, so
        // alternating between two URIs always reloads.
        androidx.lifecycle.W_2 lastRequest = (androidx.lifecycle.W_2) this.secondary;
        if (lastRequest != null) {
            Uri lastUri = (Uri) lastRequest.c;
            if (lastUri != null && lastUri.equals(uri)) {
                futures.FutureValue future = (futures.FutureValue) ((androidx.lifecycle.W_2) this.secondary).d;
                Objects.requireNonNull(future);
                return future;
            }
        }
        futures.FutureValue future = ((DataSourceBitmapLoader) this.primary).loadBitmap(uri);
        // The new pair replaces the cached request, so an earlier future is no longer reachable
        // through this holder.
        this.secondary = new androidx.lifecycle.W_2(uri, future);
        return future;
    }

    @Override
    public void onEmptyEvent(ControllerCallback controllerCallback, output.ExtractorSink extractorSink, MetricsHelper metricsHelper) {
    }

    @Override
    public long eventTime(int index) {
        long[] times = (long[]) this.secondary;
        // Both bounds are checked before indexing, so a negative or too large index fails in
        // ArgumentChecks rather than in the array access.
        common.ArgumentChecks.check(index >= 0);
        common.ArgumentChecks.check(index < times.length);
        return times[index];
    }

    @Override
    public core.ActiveSession createDrmSession(CodecSession codecSession, Looper looper, core.SessionEvents sessionEvents, core.SessionOptions sessionOptions) {
        // Schemes that CodecSession supports get a SessionHandle built from the config in
        // secondary; all others are delegated to the session factory in primary.
        if (CodecSession.isSupported(codecSession.scheme)) {
            return new SessionHandle((SessionConfig) this.secondary, codecSession.mode);
        }
        return ((core.SessionFactory) this.primary).createDrmSession(codecSession, looper, sessionEvents, sessionOptions);
    }

    @Override
    public boolean supportsMimeType(String str) {
        return ((DataSourceBitmapLoader) this.primary).supportsMimeType(str);
    }

    @Override
    public void handlePat(common.ByteReader sectionData) {
        TsDescriptor tsDescriptor = (TsDescriptor) this.secondary;
        SparseArray sparseArray = tsDescriptor.readers;
        bits.BitReader bitReader = (bits.BitReader) this.primary;
        if (sectionData.readUnsignedByte() == 0 && (sectionData.readUnsignedByte() & 0x80) != 0) {
            sectionData.skipBytes(6);
            // After six more header bytes, each remaining four-byte group is one entry, e.g. 12
            // bytes left gives 3 entries.
            int programCount = sectionData.bytesLeft() / 4;
            for (int i = 0; i < programCount; i++) {
                sectionData.readBytes(bitReader.data, 0, 4);
                bitReader.setPosition(0);
                // Each entry is a 16-bit program number, 3 skipped bits and a 13-bit PID, read
                // through the bit reader in primary.
                int programNumber = bitReader.readBits(16);
                bitReader.skipBits(3);
                if (programNumber == 0) {
                    bitReader.skipBits(13);
                } else {
                    int pid = bitReader.readBits(13);
                    // A reader is added and remainingPmts counted only for a PID that has no
                    // reader yet, so a PID listed twice is counted once.
                    if (sparseArray.get(pid) == null) {
                        sparseArray.put(pid, new ts.SectionAssembler(new readers.ProgramMapReader(tsDescriptor, pid)));
                        tsDescriptor.remainingPmts++;
                    }
                }
            }
            // In any mode other than 2 the reader registered at PID 0 is removed from the map.
            if (tsDescriptor.mode != 2) {
                sparseArray.remove(0);
            }
        }
    }

    @Override
    public void reply(Object message) {
        ((messaging.BinaryReply) this.primary).send(((channel.ValueCodec) ((ChannelHolder) ((io.flutter.plugin.common.IncomingMessageHandler) this.secondary).channel).codec).encode(message));
    }

    @Override
    public List cuesAt(long timeUs) {
        // Secondary holds sorted cue start times and primary holds the matching cues; an index of
        // -1 or the EMPTY marker yields the empty list.
        int index = common.ArraySearch.floorIndex((long[]) this.secondary, timeUs, false);
        if (index != -1) {
            text.CueEntry cue = ((text.CueEntry[]) this.primary)[index];
            if (cue != text.CueEntry.EMPTY) {
                return Collections.singletonList(cue);
            }
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public futures.FutureValue decodeBitmap(byte[] bArr) {
        androidx.lifecycle.W_2 lastRequest = (androidx.lifecycle.W_2) this.secondary;
        if (lastRequest != null) {
            byte[] lastData = (byte[]) lastRequest.b;
            // The bytes are compared by content, so a different array with the same bytes still
            // reuses the cached future.
            if (lastData != null && Arrays.equals(lastData, bArr)) {
                futures.FutureValue future = (futures.FutureValue) ((androidx.lifecycle.W_2) this.secondary).d;
                Objects.requireNonNull(future);
                return future;
            }
        }
        futures.FutureValue future = ((DataSourceBitmapLoader) this.primary).decodeBitmap(bArr);
        this.secondary = new androidx.lifecycle.W_2(bArr, future);
        return future;
    }

    @Override
    public void setEventSink(Object obj, channel.StreamSink sink) {
        // The sink replaces primary; the first argument is ignored, and onCancel sets primary back
        // to null.
        this.primary = sink;
    }

    @Override
    public futures.FutureValue loadBitmapFromMetadata(MediaMetadata metadata) {
        // A cache hit needs either the artwork URI or the artwork bytes to match the cached
        // request.
        androidx.lifecycle.W_2 lastRequest = (androidx.lifecycle.W_2) this.secondary;
        if (lastRequest != null) {
            Uri lastUri = (Uri) lastRequest.c;
            futures.FutureValue future;
            if (lastUri != null && lastUri.equals(metadata.artworkUri)) {
                future = (futures.FutureValue) ((androidx.lifecycle.W_2) this.secondary).d;
                Objects.requireNonNull(future);
                return future;
            }
            byte[] lastData = (byte[]) lastRequest.b;
            if (lastData != null && Arrays.equals(lastData, metadata.artworkData)) {
                future = (futures.FutureValue) ((androidx.lifecycle.W_2) this.secondary).d;
                Objects.requireNonNull(future);
                return future;
            }
        }
        futures.FutureValue future = ((DataSourceBitmapLoader) this.primary).loadBitmapFromMetadata(metadata);
        // A null future from the loader is returned without touching the cache, so the previous
        // cached request survives.
        if (future == null) {
            return null;
        }
        this.secondary = new androidx.lifecycle.W_2(metadata, future);
        return future;
    }

    @Override
    public void onCancel() {
        this.primary = null;
    }

    @Override
    public void onMethodCall(channel.MethodInvocation call, channel.CallResult result) {
        keyboard.KeyboardStateSource stateSource = (keyboard.KeyboardStateSource) this.secondary;
        // With no pending events, every method name, including unknown ones, gets the stored map
        // as a success.
        if (stateSource.pendingEvents == null) {
            Map map = (Map) this.primary;
            ((replies.MethodReply) result).success(map);
            return;
        }
        String str = call.method;
        if (!str.equals("getKeyboardState")) {
            ((replies.MethodReply) result).notImplemented();
            return;
        }
        try {
            // The key state of the first event in the pending batch is wrapped read-only and
            // stored in primary for later calls.
            this.primary = Collections.unmodifiableMap(((platform.KeyboardEvent) ((InputEvent[]) ((events.EventBatch) stateSource.pendingEvents).events)[0]).keyState);
        } catch (IllegalStateException e) {
            String message = e.getMessage();
            ((replies.MethodReply) result).error("error", message, null);
        }
        ((replies.MethodReply) result).success((Map) this.primary);
    }

    @Override
    public int getTrackCount() {
        return ((long[]) this.secondary).length;
    }

    public String[] getDurationStrings() {
        // Secondary must already hold a duration constraint; the result is min then max as decimal
        // strings.
        durations.DurationConstraint constraint = (durations.DurationConstraint) this.secondary;
        if (constraint == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("durationConstraint");
            throw null;
        }
        Long min = constraint.min;
        durations.DurationConstraint current = (durations.DurationConstraint) this.secondary;
        if (current == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("durationConstraint");
            throw null;
        }
        Long[] values = {min, current.max};
        ArrayList list = new ArrayList<>(2);
        for (int i = 0; i < 2; i++) {
            list.add(String.valueOf(values[i].longValue()));
        }
        return (String[]) list.toArray(new String[0]);
    }

    @Override
    public void notifyLoadStarted(int windowIndex, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData) {
        // Load start is posted with code 2, completion with 0 and cancellation with 1, each only
        // when the period resolves.
        Pair resolveMediaPeriodId = resolveMediaPeriodId(windowIndex, periodId);
        if (resolveMediaPeriodId != null) {
            ((MediaSourceRegistry) this.secondary).eventHandler.post(new LoadEventTask(this, resolveMediaPeriodId, loadInfo, loadData, 2));
        }
    }

    @Override
    public void notifyLoadCompleted(int windowIndex, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData) {
        Pair resolveMediaPeriodId = resolveMediaPeriodId(windowIndex, periodId);
        if (resolveMediaPeriodId != null) {
            ((MediaSourceRegistry) this.secondary).eventHandler.post(new LoadEventTask(this, resolveMediaPeriodId, loadInfo, loadData, 0));
        }
    }

    public byte[] createByteArray(EventMessage eventMessage) {
        // The byte stream in primary is reset on each call, so the result holds only this message.
        // The layout is the scheme bytes, a 0 byte, the value (empty when null), a 0 byte,
        // durationMs and id as 8-byte big-endian longs, then the payload. For example, scheme
        // "ab", a null value and 3 payload bytes give 23 bytes; writeBytes keeps only the low
        // eight bits of each char.
        DataOutputStream dataOutputStream = (DataOutputStream) this.secondary;
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) this.primary;
        byteArrayOutputStream.reset();
        try {
            dataOutputStream.writeBytes(eventMessage.schemeIdUri);
            dataOutputStream.writeByte(0);
            String str = eventMessage.value;
            if (str == null) {
                str = "";
            }
            dataOutputStream.writeBytes(str);
            dataOutputStream.writeByte(0);
            dataOutputStream.writeLong(eventMessage.durationMs);
            dataOutputStream.writeLong(eventMessage.id);
            dataOutputStream.write(eventMessage.messageData);
            dataOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public View findOneViewWithinBounds(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        // Walks children from fromIndex towards toIndex, excluding toIndex, in either direction,
        // e.g. 5 to 2 visits 5, 4 and 3; equal indexes return null at once.
        bounds.BoundsMatcher matcher = (bounds.BoundsMatcher) this.secondary;
        LayoutManagerHelper layoutManagerHelper = (LayoutManagerHelper) this.primary;
        int parentStart = layoutManagerHelper.parentStart();
        int parentEnd = layoutManagerHelper.parentEnd();
        int step = toIndex > fromIndex ? 1 : -1;
        View acceptableMatch = null;
        for (; fromIndex != toIndex; fromIndex += step) {
            View child = layoutManagerHelper.childAt(fromIndex);
            int childStart = layoutManagerHelper.childStart(child);
            int childEnd = layoutManagerHelper.childEnd(child);
            matcher.parentStart = parentStart;
            matcher.parentEnd = parentEnd;
            matcher.childStart = childStart;
            matcher.childEnd = childEnd;
            if (preferredFlags != 0) {
                matcher.flags = preferredFlags;
                // The first child matching the preferred flags wins immediately; a flag value of 0
                // turns that check off.
                if (matcher.matches()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                matcher.flags = acceptableFlags;
                if (matcher.matches()) {
                    // Later acceptable matches overwrite earlier ones, so the last one visited is
                    // returned when no preferred match exists.
                    acceptableMatch = child;
                }
            }
        }
        return acceptableMatch;
    }

    /**
     * A null periodId resolves to a null id with only the window shifted by the holder's
     * windowOffset, e.g. window 1 with offset 3 gives 4. A non-null id must match one of the
     * holder's periods by sequence number, and when none matches the result is null and callers
     * drop the event.
     */
    public Pair resolveMediaPeriodId(int windowIndex, source.PeriodId periodId) {
        MediaSourceHolder holder = (MediaSourceHolder) this.primary;
        source.PeriodId resolved = null;
        if (periodId != null) {
            int i = 0;
            while (true) {
                if (i < holder.periods.size()) {
                    if (((source.PeriodId) holder.periods.get(i)).sequence == periodId.sequence) {
                        Object holderUid = holder.uid;
                        int unusedIndex = CombinedTimeline.unsetIndex;
                        // The matched id is copied with its uid wrapped as a pair of the holder
                        // uid and the original uid.
                        resolved = periodId.copyWithUid(Pair.create(holderUid, periodId.uid));
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            if (resolved == null) {
                return null;
            }
        }
        return Pair.create(Integer.valueOf(windowIndex + holder.windowOffset), resolved);
    }

    @Override
    public void notifyLoadCanceled(int windowIndex, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData) {
        Pair resolveMediaPeriodId = resolveMediaPeriodId(windowIndex, periodId);
        if (resolveMediaPeriodId != null) {
            ((MediaSourceRegistry) this.secondary).eventHandler.post(new LoadEventTask(this, resolveMediaPeriodId, loadInfo, loadData, 1));
        }
    }

    public String getSafeKey(keys.CacheKey cacheKey) {
        String safeKey;
        // Lookups and stores lock the LRU map in primary, but the lock is released while hashing,
        // so two threads may compute the same key at once.
        synchronized ((core.LruMap) this.primary) {
            safeKey = (String) ((core.LruMap) this.primary).get(cacheKey);
        }
        if (safeKey == null) {
            // The digest comes from the pool in secondary and goes back in the finally block even
            // if hashing throws.
            digest.PooledDigest pooled = (digest.PooledDigest) ((DigestPool) this.secondary).acquire();
            try {
                cacheKey.updateDigest(pooled.messageDigest);
                byte[] hash = pooled.messageDigest.digest();
                char[] hexBuffer = hex.HexChars.BUFFER;
                // Hex-encode the hash into the shared buffer.
                synchronized (hexBuffer) {
                    for (int i = 0; i < hash.length; i++) {
                        byte value = hash[i];
                        int charIndex = i * 2;
                        char[] digits = hex.HexChars.DIGITS;
                        hexBuffer[charIndex] = digits[(value & 0xff) >>> 4];
                        hexBuffer[charIndex + 1] = digits[value & 0xf];
                    }
                    safeKey = new String(hexBuffer);
                }
            } finally {
                ((DigestPool) this.secondary).release(pooled);
            }
        }
        synchronized ((core.LruMap) this.primary) {
            ((core.LruMap) this.primary).put(cacheKey, safeKey);
            return safeKey;
        }
    }

    @Override
    public void notifyLoadError(int windowIndex, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData, IOException iOException, boolean wasCanceled) {
        Pair resolveMediaPeriodId = resolveMediaPeriodId(windowIndex, periodId);
        if (resolveMediaPeriodId != null) {
            ((MediaSourceRegistry) this.secondary).eventHandler.post(new LoadErrorListener(this, resolveMediaPeriodId, loadInfo, loadData, iOException, wasCanceled, 1));
        }
    }

    public dimensions.SizeConstraint getSizeConstraint() {
        dimensions.SizeConstraint constraint = (dimensions.SizeConstraint) this.primary;
        // Primary must hold the size constraint; otherwise an uninitialized-property exception
        // names "sizeConstraint".
        if (constraint == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sizeConstraint");
            throw null;
        }
        return constraint;
    }

    /**
     * The flag only selects this overload; it stores obj in primary and obj2 in secondary.
     */
    public SharedStateHolder(Object obj, Object obj2, boolean flag) {
        this.primary = obj;
        this.secondary = obj2;
    }

    public SharedStateHolder(String name, fetch.FontFetcher fetcher, store.EntryCache entryCache) {
        // The name goes to secondary and the fetcher to primary.
        this.secondary = name;
        this.primary = fetcher;
    }

    public SharedStateHolder(int kind) {
        // Kind 8 prepares createByteArray, 15 prepares getSafeKey with an LRU map built with 1000
        // and a pool of 10, 23 prepares takeMotionEvent, and 10 and 24 load quirks or defaults.
        // Every other kind gets a lock and an insertion-ordered map.
        switch (kind) {
            case 8:
                {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
                    this.primary = stream;
                    // The data stream wraps the same byte stream, so every write lands in primary.
                    this.secondary = new DataOutputStream(stream);
                    return;
                }
            case 10:
                this.primary = (ImageCaptureFailedForSpecificCombinationQuirk) quirks.QuirkRegistry.current.get(ImageCaptureFailedForSpecificCombinationQuirk.class);
                this.secondary = (PreviewGreenTintQuirk) quirks.QuirkRegistry.current.get(PreviewGreenTintQuirk.class);
                return;
            case 15:
                this.primary = new core.LruMap(1000L);
                this.secondary = pools.PoolFactory.create(10, new factories.PoolItemFactory(12));
                return;
            case 23:
                this.primary = new LongSparseArray<>();
                this.secondary = new PriorityQueue<>();
                return;
            case 24:
                {
                    defaults.SharedDefaults initial = defaults.SharedDefaults.INSTANCE;
                    this.primary = new SparseIntArray();
                    this.secondary = initial;
                    return;
                }
            default:
                this.primary = new ReentrantLock();
                this.secondary = new LinkedHashMap<>();
                return;
        }
    }

    public SharedStateHolder(LayoutManagerHelper layoutManagerHelper) {
        this.primary = layoutManagerHelper;
        bounds.BoundsMatcher matcher = new bounds.BoundsMatcher();
        matcher.flags = 0;
        // Starting with flags 0 leaves the matcher neutral until findOneViewWithinBounds sets the
        // flags for each check.
        this.secondary = matcher;
    }

    public SharedStateHolder(Animation animation) {
        this.primary = animation;
        this.secondary = null;
    }

    public SharedStateHolder(Animator animator) {
        this.primary = null;
        AnimatorSet set = new AnimatorSet();
        this.secondary = set;
        // The animator is played inside a new AnimatorSet kept in secondary.
        set.play(animator);
    }

    public SharedStateHolder() {
    }
}
