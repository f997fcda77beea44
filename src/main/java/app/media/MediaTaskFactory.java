/*
 * Packs several single-method media callbacks into one class whose behaviour, where it varies,
 * depends on an integer kind. createCollection and apply switch on that kind, and the DRM
 * provider, decoder lookup, analytics event and release hook ignore it. An instance can therefore
 * be passed wherever any of the implemented interfaces is expected.
 */
package app.media;

import app.core.CompletionSource;
import app.function.Transform;
import app.mapping.ItemList;
import app.result.Completion;
import app.util.ObjectFactory;
import app.util.OrderedMap;
import app.wrapper.MediaControllerProxy;

import android.media.UnsupportedSchemeException;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Log;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DummyExoMediaDrm;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.chunk.ChunkSampleStream;

import java.util.Objects;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class MediaTaskFactory implements ListenerSet.Event, Transform, DrmSessionManager.DrmSessionReference,
        ExoMediaDrm.Provider, ObjectFactory, LoudnessCodecController.LoudnessParameterUpdateListener, MediaCodecSelector,
        MediaControllerProxy {

    // Read only by createCollection and apply; the other methods behave the same whatever its
    // value.
    public final int kind;

    public MediaTaskFactory(int n) {
        this.kind = n;
    }

    // Releasing this DRM session reference does nothing.
    @Override public void release() { }

    // This event does nothing but throw NullPointerException when the listener is null, whatever
    // the kind.
    @Override public void invoke(Object l) {
        Objects.requireNonNull((AnalyticsListener) l);
    }

    // Kinds 17 to 24 each choose one collection type; any other kind, including 14, gets a new
    // TreeMap.
    @Override public Object createCollection() {
        return switch (this.kind) {
            case 17 -> new LinkedHashMap();
            // The true flag is passed to the ordered map's constructor.
            case 18 -> new OrderedMap(true);
            case 19 -> new TreeSet();
            case 20 -> new LinkedHashSet();
            case 21 -> new ArrayDeque();
            case 22 -> new ArrayList();
            case 23 -> new ConcurrentSkipListMap();
            case 24 -> new ConcurrentHashMap();
            default -> new TreeMap();
        };
    }

    @Override public List getDecoderInfos(String str, boolean z, boolean z2) throws MediaCodecUtil.DecoderQueryException {
        // Decoder lookup goes straight to MediaCodecUtil with the same arguments, and a
        // DecoderQueryException passes through to the caller.
        return MediaCodecUtil.getDecoderInfos(str, z, z2);
    }

    @Override public Object apply(Object obj) {
        return switch (this.kind) {
            // Any other kind treats the input as a chunk sample stream, so a different input type
            // fails with a ClassCastException.
            case 14 -> Completion.DONE;
            default -> ItemList.copyOf(((ChunkSampleStream) obj).embeddedTrackTypes);
        };
    }

    // Any failure to build a framework DRM for the scheme is logged and replaced by a dummy DRM,
    // so callers get an object instead of an exception.
    @Override
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        try {
            return new FrameworkMediaDrm(uuid);
        } catch (UnsupportedSchemeException e) {
            try {
                throw new UnsupportedDrmException(e);
            } catch (UnsupportedDrmException drmException) {

                Log.d("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
                return new DummyExoMediaDrm();
            }
        } catch (Exception exception) {
            try {
                throw new UnsupportedDrmException(exception);
            } catch (UnsupportedDrmException drmException) {

                Log.d("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
                return new DummyExoMediaDrm();
            }
        }
    }

    // Fixes kind to 14, so apply returns Completion.DONE for this instance.
    public MediaTaskFactory(CompletionSource source) {
        this.kind = 14;
    }
}
