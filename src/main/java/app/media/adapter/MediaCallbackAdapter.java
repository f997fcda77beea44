/*
 * One class implements many unrelated media3 and session callback interfaces, and the int type
 * fixed at construction chooses the branch each interface method takes. accept drives a
 * SessionPlayer command and resolve answers session requests. apply maps a cue to its text or a
 * clock to an analytics collector, and createExtractors yields one extractor for a chosen
 * container format. fromBundle rebuilds a SubtitleCue from Bundle keys, onError logs shader
 * errors, and run sends or skips a controller event. No state is shared beyond type, so calls may
 * come in any order.
 */
package app.media.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Layout;

import androidx.media3.common.Player;
import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.effect.GlShaderProgram;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.DummyExoMediaDrm;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.extractor.ts.PsExtractor;
import androidx.media3.extractor.ts.TsExtractor;

import app.media.session.KeyEventTarget;
import app.media.session.CommandSender;
import app.media.session.MediaControllerWrapper;
import app.media.session.PlaybackState;
import app.media.session.PlayerControl;
import app.media.session.ResultResolver;
import app.media.session.SessionCommand;
import app.media.session.SessionPlayer;
import app.media.session.SessionRequest;

import bundling.BundleCreator;
import bundling.Bundleable;

import callback.SessionCallback;

import com.google.common.base.Function;
import app.mapping.ImmutableList;

import extractor.BasicExtractor;

import java.util.Objects;
import java.util.UUID;

import subtitle.SubtitleCue;

import com.google.common.util.concurrent.Futures;

public final class MediaCallbackAdapter implements Function, ExtractorsFactory, ExoMediaDrm.Provider, CacheKeyFactory, GlShaderProgram.ErrorListener, BundleCreator, ListenerSet.Event, ResultResolver, CommandSender, Consumer {
    /**
     * Final and set only by the constructors; each switch compares it against its own values, and
     * a value a switch does not name falls to that switch's default.
     */
    public final int type;

    public MediaCallbackAdapter(int type) {
        this.type = type;
    }

    public MediaCallbackAdapter(String name, int first, int second, SessionRequest request) {
        this.type = 21;
    }

    /**
     * Type 25 is named by none of the switches, so every method takes its default branch; for
     * example, accept calls seekToPrevious.
     */
    public MediaCallbackAdapter(boolean flag, SessionCommand command, Bundle bundle) {
        this.type = 25;
    }

    public MediaCallbackAdapter(int type, Object obj) {
        this.type = type;
    }

    @Override
    public void accept(Object obj) {
        int type = this.type;
        // The cast comes before the switch, so a non-SessionPlayer argument throws
        // ClassCastException whatever the type.
        SessionPlayer sessionPlayer = (SessionPlayer) obj;
        switch (type) {
            case 22:
                sessionPlayer.stop();
                return;
            case 23:
                sessionPlayer.pause();
                return;
            case 24:
                sessionPlayer.prepare();
                return;
            case 26:
                sessionPlayer.seekToDefaultPosition();
                return;
            case 27:
                sessionPlayer.seekToPreviousMediaItem();
                return;
            case 28:
                sessionPlayer.seekToNextMediaItem();
                return;
            // Every type outside 22 to 28 lands here, as does 25, which has no case of its own.
            default:
                sessionPlayer.seekToPrevious();
                return;
        }
    }

    @Override
    public Object resolve(PlayerControl playerControl, KeyEventTarget target, int sequence) {
        switch (this.type) {
            case 19:
                // The callback field is read before resolveController(target) runs, so the value
                // checked below is the one from before that call.
                SessionCallback callback = playerControl.callback;
                playerControl.resolveController(target);
                // A null callback throws
                // NullPointerException here.
                Objects.requireNonNull(callback);
                // The returned future is already complete, so callers get the PlaybackState
                // without waiting.
                return Futures.immediateFuture(new PlaybackState(-6));
            case 20:
                // A null playerControl fails here with NullPointerException before the
                // ClassCastException is reached.
                Objects.requireNonNull(playerControl);
                throw new ClassCastException();
            case 21:
                Objects.requireNonNull(playerControl);
                throw new ClassCastException();
            default:
                // Any other type, for example 22, forwards to handleRequest and returns its result
                // unchanged.
                return playerControl.handleRequest(target);
        }
    }

    /**
     * Ignores type: used as a ListenerSet event, it tells each listener that a first frame was
     * rendered, and obj must be a Player.Listener or the cast throws.
     */
    @Override
    public void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    @Override
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        try {
            // newInstance throws UnsupportedDrmException when the scheme is not supported, and
            // that case returns a DummyExoMediaDrm, so callers always get a non-null ExoMediaDrm.
            FrameworkMediaDrm frameworkMediaDrm = FrameworkMediaDrm.newInstance(uuid);
            // The property is set on the new instance before it is handed to the caller.
            frameworkMediaDrm.setPropertyString("securityLevel", "L3");
            return frameworkMediaDrm;
        } catch (UnsupportedDrmException e) {
            return new DummyExoMediaDrm();
        }
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        // An explicit key wins; otherwise the URI string is used, so two specs with the same URI
        // and no key map to the same cache key.
        return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 0:
                Cue cue = (Cue) obj;
                return cue.text;
            default:
                // Any type but 0 treats obj as a Clock, and a wrong argument type throws
                // ClassCastException.
                return new DefaultAnalyticsCollector((Clock) obj);
        }
    }

    @Override
    public Extractor[] createExtractors() {
        // Each call builds a new array with a new extractor, so extractors are never shared
        // between calls. Types 1 to 5 pick a format, and any other type, for example 0, gets a
        // BasicExtractor.
        switch (this.type) {
            case 1:
                return new Extractor[]{new Ac3Extractor()};
            case 2:
                return new Extractor[]{new Ac4Extractor()};
            case 3:
                return new Extractor[]{new AdtsExtractor(0)};
            case 4:
                return new Extractor[]{new PsExtractor()};
            case 5:
                // A fresh adjuster per call keeps timestamp state from carrying over between
                // extractors.
                TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);
                return new Extractor[]{new TsExtractor(1, 1, SubtitleParser.Factory.UNSUPPORTED, timestampAdjuster, new DefaultTsPayloadReaderFactory(0, ImmutableList.of()))};
            default:
                return new Extractor[]{new BasicExtractor()};
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // For absent keys, Bundle returns null, so the text, both alignments and the bitmap may be
        // null.
        CharSequence charSequence = bundle.getCharSequence(SubtitleCue.FIELD_TEXT);
        Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(SubtitleCue.FIELD_TEXT_ALIGNMENT);
        Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(SubtitleCue.FIELD_MULTI_ROW_ALIGNMENT);
        Bitmap bitmap = (Bitmap) bundle.getParcelable(SubtitleCue.FIELD_BITMAP);
        // -Float.MAX_VALUE marks unset float fields, as Integer.MIN_VALUE does for int fields.
        float line;
        int lineType;
        // Line and lineType are read only as a pair. For example, a bundle with FIELD_LINE 0.5 but
        // no FIELD_LINE_TYPE gives -Float.MAX_VALUE and Integer.MIN_VALUE, dropping the 0.5.
        if (bundle.containsKey(SubtitleCue.FIELD_LINE)) {
            if (bundle.containsKey(SubtitleCue.FIELD_LINE_TYPE)) {
                line = bundle.getFloat(SubtitleCue.FIELD_LINE);
                lineType = bundle.getInt(SubtitleCue.FIELD_LINE_TYPE);
            } else {
                line = -Float.MAX_VALUE;
                lineType = Integer.MIN_VALUE;
            }
        } else {
            line = -Float.MAX_VALUE;
            lineType = Integer.MIN_VALUE;
        }
        int lineAnchor = bundle.containsKey(SubtitleCue.FIELD_LINE_ANCHOR) ? bundle.getInt(SubtitleCue.FIELD_LINE_ANCHOR) : Integer.MIN_VALUE;
        float position = bundle.containsKey(SubtitleCue.FIELD_POSITION) ? bundle.getFloat(SubtitleCue.FIELD_POSITION) : -Float.MAX_VALUE;
        int positionAnchor = bundle.containsKey(SubtitleCue.FIELD_POSITION_ANCHOR) ? bundle.getInt(SubtitleCue.FIELD_POSITION_ANCHOR) : Integer.MIN_VALUE;
        int textSizeType;
        float textSize;
        // Text size follows the same pair rule: without both keys, both fields get the unset
        // markers.
        if (bundle.containsKey(SubtitleCue.FIELD_TEXT_SIZE)) {
            if (bundle.containsKey(SubtitleCue.FIELD_TEXT_SIZE_TYPE)) {
                textSize = bundle.getFloat(SubtitleCue.FIELD_TEXT_SIZE);
                textSizeType = bundle.getInt(SubtitleCue.FIELD_TEXT_SIZE_TYPE);
            } else {
                textSize = -Float.MAX_VALUE;
                textSizeType = Integer.MIN_VALUE;
            }
        } else {
            textSize = -Float.MAX_VALUE;
            textSizeType = Integer.MIN_VALUE;
        }
        float size = bundle.containsKey(SubtitleCue.FIELD_SIZE) ? bundle.getFloat(SubtitleCue.FIELD_SIZE) : -Float.MAX_VALUE;
        float bitmapHeight = bundle.containsKey(SubtitleCue.FIELD_BITMAP_HEIGHT) ? bundle.getFloat(SubtitleCue.FIELD_BITMAP_HEIGHT) : -Float.MAX_VALUE;
        int windowColor;
        boolean hasWindowColor;
        if (bundle.containsKey(SubtitleCue.FIELD_WINDOW_COLOR)) {
            windowColor = bundle.getInt(SubtitleCue.FIELD_WINDOW_COLOR);
            hasWindowColor = true;
        } else {
            windowColor = Color.BLACK;
            hasWindowColor = false;
        }
        // The flag is true only when the boolean key is true and a color key also exists; with no
        // color key, the color stays Color.BLACK and the flag is false, whatever
        // FIELD_WINDOW_COLOR_SET holds.
        boolean windowColorSet = bundle.getBoolean(SubtitleCue.FIELD_WINDOW_COLOR_SET, false) && hasWindowColor;
        int verticalType = bundle.containsKey(SubtitleCue.FIELD_VERTICAL_TYPE) ? bundle.getInt(SubtitleCue.FIELD_VERTICAL_TYPE) : Integer.MIN_VALUE;
        // Unlike the other floats, shear defaults to 0.0f rather than the unset marker.
        float shearDegrees = bundle.containsKey(SubtitleCue.FIELD_SHEAR_DEGREES) ? bundle.getFloat(SubtitleCue.FIELD_SHEAR_DEGREES) : 0.0f;
        // Arguments are positional, so the order here, with textSizeType before textSize and
        // windowColorSet before windowColor, must follow the SubtitleCue constructor's parameter
        // order.
        return new SubtitleCue(charSequence, alignment, alignment2, bitmap, line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType, shearDegrees);
    }

    @Override
    public void onError(VideoFrameProcessingException e) {
        // The exception is only logged under a type-specific tag; nothing is rethrown to the
        // caller.
        switch (this.type) {
            case 10:
                Log.e("BaseGlShaderProgram", "Exception caught by default BaseGlShaderProgram errorListener.", e);
                return;
            default:
                Log.e("DebugViewShaderProgram", "Exception caught by errorListener.", e);
                return;
        }
    }

    @Override
    public void run(MediaControllerWrapper callback, int sequence) throws RemoteException {
        // Types 15 and 16 only check that callback is non-null and send nothing.
        switch (this.type) {
            case 15:
                Objects.requireNonNull(callback);
                return;
            case 16:
                Objects.requireNonNull(callback);
                return;
            default:
                // A RemoteException from sendEvent is declared and passes straight to the caller.
                callback.sendEvent(sequence);
                return;
        }
    }
}
