/*
 * Implements many unrelated interfaces in one class, each backed by the untyped value field. Every
 * method casts value to the type it needs, so an instance is usable only through the methods that
 * match what was stored. Constructors set value from an argument or, in the int constructor, by
 * kind. kind also selects which loader createLoader builds. A group of methods treats value as an
 * array of SequencedLoader and combines their positions, loading state and seeks.
 */
package app.wrapper;

import app.util.Checks;

import config.CaptureType;
import config.ConfigBuilder;
import config.ConfigOption;
import config.MutableConfig;
import config.MutableOptionStore;
import config.OptionStore;
import config.UseCaseSettings;

import app.mapping.EventHolder;
import app.mapping.TransformedEntry;
import app.mapping.ValueTransformer;

import loading.SequencedLoader;

import android.app.Application;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.Window;

import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;

import app.render.MetricsHelper;
import app.render.RenderQueue;

import appbar.ToolbarBar;

import loaders.AssetFetcherSource;
import loaders.AssetLoader;
import loaders.ConvertingLoader;
import loaders.DataConverter;
import loaders.LoaderFactory;
import loaders.LoaderRegistry;
import loaders.ResourceLoader;

import java.util.Objects;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import errors.MalformedContentException;

import permissions.PermissionResultListener;

import futures.AsyncTransform;
import futures.FutureUtils;
import futures.ListFuture;

import concurrent.PendingResult;

import functions.Mapping;

import callbackfuture.CompleterAttacher;
import callbackfuture.ResultCompleter;

import playlist.MainPlaylist;
import playlist.MediaPlaylist;
import playlist.ParserFactory;

import upstream.SourceInputStream;
import upstream.StreamParser;

import manifest.ManifestReader;
import manifest.StreamManifest;

import callbacks.Listener;
import callbacks.OaidException;
import callbacks.OaidStore;

import app.oaid.BinderIdReader;
import app.oaid.IdCallback;

import binder.BinderQuery;

import inject.ObjectFactory;

import menu.MenuCallback;
import menu.MenuModel;

import kotlin.jvm.internal.Intrinsics;

import support.Holder;

import session.SessionBundle;
import session.SessionStore;

import app.bridge.SessionEntryHandler;

import streamsharing.StreamSharing;
import streamsharing.StreamSharingConfig;

import events.EventHost;

import device.DeviceIds;

import target.TargetOptions;

import cache.LruMap;

public class MultiDelegate implements MatchIteratorFactory, MediaControllerProxy, PermissionResultListener, SequencedLoader,
        AsyncTransform, CompleterAttacher, ParserFactory, StreamParser, Listener, IdCallback, ConfigBuilder, BinderQuery, ObjectFactory,
        MenuCallback, LoaderFactory, AssetFetcherSource {
    /**
     * Set at construction and never changed; among the methods here only createLoader and the int
     * constructor branch on it.
     */
    public final int kind;
    /**
     * Untyped and mutable. A method called on an instance holding another type fails with
     * ClassCastException at its cast, and bindOnce may set it after construction.
     */
    public Object value;

    public MultiDelegate(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Accepts the ten ASCII digits plus '#' and '*'; for example '7' and '#' return true while 'A'
     * returns false.
     */
    public static boolean isDtmfChar(final int c) {
        return ('0' <= c && c <= '9') || c == '#' || c == '*';
    }

    /**
     * Binds the factory once: if value is already set, the call throws IllegalStateException. The
     * int constructor with kind 22 leaves value null, the state this accepts.
     */
    public static void bindOnce(MultiDelegate delegate, ObjectFactory resizeFuture) {
        if (((ObjectFactory) delegate.value) != null) {
            throw new IllegalStateException();
        }
        delegate.value = resizeFuture;
    }

    @Override
    public void togglePanel(MenuModel menu) {
        // Closes the panel when the overflow menu is showing. Otherwise it opens the panel only if
        // the callback's onPreparePanel returns true, so a refused prepare leaves the menu closed.
        ToolbarBar toolbarBar = (ToolbarBar) value;
        Window.Callback callback = toolbarBar.windowCallback;
        if (toolbarBar.decorToolbar.toolbar.isOverflowMenuShowing()) {
            callback.onPanelClosed(108, menu);
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu);
        }
    }

    @Override
    public void onPermissionsChecked(
            List deniedPermissions,
            List grantedPermissions,
            List needPermissions) {
        // Only validates arguments: Kotlin's checkNotNullParameter throws for a null list, and
        // non-null input does nothing further.
        Intrinsics.checkNotNullParameter(deniedPermissions, "deniedPermissions");
        Intrinsics.checkNotNullParameter(grantedPermissions, "grantedPermissions");
        Intrinsics.checkNotNullParameter(needPermissions, "needPermissions");
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher createAssetFetcher(AssetManager assetManager, String path) {
        // createLoader passes this instance as the fetcher source of the AssetLoader it builds for
        // kind 28.
        return new com.bumptech.glide.load.data.AssetPathFetcher(assetManager, path, 0);
    }

    @Override
    public Object parseXmlFromUri(Uri uri, SourceInputStream stream) throws IOException {
        // value must be the XmlPullParserFactory the int constructor creates for kind 14. A null
        // encoding lets the parser detect it from the stream. XML errors become
        // MalformedContentException, while IOException propagates unchanged.
        try {
            XmlPullParserFactory factory = (XmlPullParserFactory) this.value;
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(stream, null);
            return (StreamManifest) new ManifestReader(uri.toString()).parse(xmlPullParser);
        } catch (XmlPullParserException e) {
            throw MalformedContentException.create(null, e);
        }
    }

    public AudioAttributesImpl buildAudioAttributes() {
        // Wraps with the API 21 impl; AudioAttributesApi26Delegate overrides this to use the API
        // 26 impl.
        return new AudioAttributesImplApi21(((AudioAttributes.Builder) this.value).build());
    }

    public void finishAndFlush() {
        RenderQueue renderQueue = (RenderQueue) this.value;
        // finished is set before either branch, so it is already true while drain runs.
        renderQueue.finished = true;
        if (renderQueue.pending.isEmpty()) {
            MetricsHelper metricsHelper = renderQueue.metricsHelper;
            // requireNonNull throws NullPointerException here if there is no metrics helper.
            Objects.requireNonNull(metricsHelper);
            metricsHelper.flush();
        } else {
            renderQueue.drain();
        }
    }

    public MultiDelegate setUsage(int n) {
        // Usage 16 is rewritten to 12 before reaching the builder, and any other value, such as 1,
        // passes through unchanged. The API 26 subclass overrides this and skips the rewrite.
        if (n == 16) {
            n = 12;
        }
        ((AudioAttributes.Builder) value).setUsage(n);
        return this;
    }

    public MultiDelegate setUsageValue(int n) {
        // Virtual call, so a subclass that overrides setUsage changes this path too.
        return setUsage(n);
    }

    @Override
    public void onNeedPermissions(List needPermissions) {
        // As in onPermissionsChecked, this only rejects a null list.
        Intrinsics.checkNotNullParameter(needPermissions, "needPermissions");
    }

    @Override
    public PendingResult apply(Object obj) {
        // Runs the mapping synchronously on the calling thread and wraps its result in an already
        // completed PendingResult. An exception from transform propagates out of apply rather than
        // landing in the result.
        return FutureUtils.immediate(((Mapping) value).transform(obj));
    }

    @Override
    public MutableConfig getMutableConfig() {
        // Returns the held store itself, so writes through the result change this delegate's
        // configuration.
        return (MutableOptionStore) value;
    }

    @Override
    public StreamParser getWrappedSource() {
        // value is the ParserFactory from the kind-10 constructor; each result is wrapped in a new
        // EventHolder.
        return new EventHolder(((ParserFactory) value).getWrappedSource());
    }

    @Override
    public long getBufferedPositionUs() {
        // Takes the minimum over all loaders, ignoring Long.MIN_VALUE. If every loader reports
        // Long.MIN_VALUE or the array is empty, the result is Long.MIN_VALUE. For reports {500,
        // MIN_VALUE, 300} the result is 300.
        long minValue = Long.MAX_VALUE;
        for (SequencedLoader loader : (SequencedLoader[]) value) {
            long d = loader.getBufferedPositionUs();
            if (d != Long.MIN_VALUE) {
                minValue = Math.min(minValue, d);
            }
        }
        if (minValue == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return minValue;
    }

    @Override
    public String getIdFromBinder(IBinder binder) throws RemoteException {
        // OaidException and RemoteException are caught before the generic Exception clause, so
        // they are rethrown as they are; any other failure is wrapped in OaidException.
        try {
            return ((BinderIdReader) value).readId(binder);
        } catch (OaidException e2) {
            throw e2;
        } catch (RemoteException e3) {
            throw e3;
        } catch (Exception e) {
            throw new OaidException(e);
        }
    }

    @Override
    public Object get() {
        // Throws IllegalStateException until bindOnce has stored a factory.
        ObjectFactory factory = (ObjectFactory) value;
        if (factory != null) {
            return factory.get();
        }
        throw new IllegalStateException();
    }

    @Override
    public Object createPair() {
        // Expects a Holder whose primary is a SessionStore and secondary a SessionEntryHandler;
        // each call builds a new SessionBundle.
        Holder holder = (Holder) value;
        return new SessionBundle((SessionStore) holder.primary, (SessionEntryHandler) holder.secondary);
    }

    @Override
    public boolean isLoading() {
        // Returns true as soon as one loader is loading, and false for an empty array.
        for (SequencedLoader loader : (SequencedLoader[]) value) {
            if (loader.isLoading()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long getNextLoadPositionUs() {
        // Same reduction as getBufferedPositionUs, applied to next load positions; continueLoading
        // stops when this returns Long.MIN_VALUE.
        long minValue = Long.MAX_VALUE;
        for (SequencedLoader loader : (SequencedLoader[]) value) {
            long m = loader.getNextLoadPositionUs();
            if (m != Long.MIN_VALUE) {
                minValue = Math.min(minValue, m);
            }
        }
        if (minValue == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return minValue;
    }

    @Override
    public void seekToUs(long j) {
        // Every loader is sought to the same position, in array order.
        for (SequencedLoader loader : (SequencedLoader[]) value) {
            loader.seekToUs(j);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        // Never handles an item, so selection is always left to other handlers.
        return false;
    }

    @Override
    public UseCaseSettings getSessionRequest() {
        // Builds a StreamSharingConfig over an OptionStore made from the held mutable store, the
        // one the kind-19 constructor fills in.
        return new StreamSharingConfig(OptionStore.from((MutableOptionStore) value));
    }

    @Override
    public StreamParser createWrappedPeriod(MainPlaylist id, MediaPlaylist allocator) {
        // Like getWrappedSource, this delegates to the held ParserFactory and wraps the result in
        // a new EventHolder.
        return new EventHolder(((ParserFactory) value).createWrappedPeriod(id, allocator));
    }

    // Repeatedly advances the loaders at the earliest next load position until none makes progress.
    @Override
    public boolean continueLoading(long j) {
        // Each pass recomputes the earliest position. The loop stops when that position is
        // Long.MIN_VALUE or when a pass advances nothing, and returns whether any pass made
        // progress. For loaders at 100 and 200 with j = 150, only the first is advanced in the
        // first pass.
        boolean z = false;
        while (true) {
            long nextLoadPositionUs = getNextLoadPositionUs();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                break;
            }
            boolean madeProgress = false;
            for (SequencedLoader loader : (SequencedLoader[]) value) {
                long d = loader.getNextLoadPositionUs();
                // A loader is advanced when it sits at the earliest next load position, or when it
                // reports a position at or before j. Loaders reporting Long.MIN_VALUE are skipped
                // unless they also sit at the earliest position.
                if (d == nextLoadPositionUs || (d != Long.MIN_VALUE && d <= j)) {
                    madeProgress |= loader.continueLoading(j);
                }
            }
            z |= madeProgress;
            if (!madeProgress) {
                break;
            }
        }
        return z;
    }

    /**
     * Dispatches an "update" event through the dispatcher of the held EventHost.
     */
    @Override
    public void notifyUpdate() {
        ((EventHost) value).dispatcher.dispatch(null, "update", null, null, 0);
    }

    @Override
    public ResourceLoader createLoader(LoaderRegistry type) {
        // Kind 28 builds an AssetLoader over the held AssetManager, with this instance as its
        // fetcher source. Every other kind casts value to DataConverter, which the int constructor
        // stores for kind 29.
        switch (this.kind) {
            case 28:
                return new AssetLoader(0, (AssetManager) value, this);
            default:
                return new ConvertingLoader(1, (DataConverter) value);
        }
    }

    @Override
    public void onOaidReceived(String oaid) {
        // TextUtils.isEmpty covers both null and empty, so either one falls back to
        // onOaidUnavailable; a non-empty id is stored in the shared OaidStore.current.
        if (TextUtils.isEmpty(oaid)) {
            onOaidUnavailable();
        } else {
            OaidStore.current.oaid = oaid;
        }
    }

    @Override
    public Iterator createMatchIterator(Holder matchResult, CharSequence input) {
        // Passes this delegate itself to the iterator, along with the match holder and input.
        return new MatchIterator(this, matchResult, input, 0);
    }

    @Override
    public void onOaidUnavailable() {
        Application application = (Application) value;
        // The secure id counts as missing when it is null or equals the listed constant. Only then
        // is DeviceIds.handleMissingId called; otherwise the method returns without touching
        // OaidStore.
        final String id = Settings.Secure.getString(application.getContentResolver(), "android_id");
        if (!TextUtils.isEmpty(id != null && !"9774d56d682e549c".equals(id) ? id : "")) {
            return;
        }
        DeviceIds.handleMissingId(application);
    }

    @Override
    public Object setResultFuture(ResultCompleter callback) {
        ListFuture listFuture = (ListFuture) value;
        // The state check requires that no completer is attached yet; the returned label embeds
        // this delegate's toString.
        Checks.checkState("The result can only set once!", listFuture.completer == null);
        listFuture.completer = callback;
        return "ListFuture[" + this + "]";
    }

    public MultiDelegate(ParserFactory mediaSource) {
        // Kind 10 marks the ParserFactory-backed delegate used by getWrappedSource and
        // createWrappedPeriod.
        this.kind = 10;
        this.value = mediaSource;
    }

    @Override
    public Object transform(Object second) {
        // Returns a new TransformedEntry pairing the entry with the held transformer; an argument
        // that is not a Map.Entry fails at the cast.
        Map.Entry entry = (Map.Entry) second;
        ValueTransformer valueTransformer = (ValueTransformer) this.value;
        // Both requireNonNull calls throw NullPointerException early if the transformer or the entry
        // is null.
        Objects.requireNonNull(valueTransformer);
        Objects.requireNonNull(entry);
        return new TransformedEntry(entry, valueTransformer);
    }

    public MultiDelegate(MutableOptionStore mc) {
        // Validates and then fills the store in place. A target class other than StreamSharing is
        // rejected with IllegalArgumentException, while an absent one is accepted.
        this.kind = 19;
        this.value = mc;
        final ConfigOption targetClassOption = TargetOptions.TARGET_CLASS;
        final Class cl = (Class) mc.retrieve(targetClassOption, null);
        if (cl != null && !cl.equals(StreamSharing.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cl);
        }
        CaptureType streamSharing = CaptureType.STREAM_SHARING;
        // Capture type and target class are written every time, replacing any earlier values.
        mc.insert(UseCaseSettings.CAPTURE_TYPE, streamSharing);
        mc.insert(targetClassOption, StreamSharing.class);
        // A name is generated only when none is set: the class's canonical name, a hyphen and a
        // random UUID, so each construction yields a different name.
        if (mc.retrieve(TargetOptions.TARGET_NAME, null) == null) {
            final String canonicalName = StreamSharing.class.getCanonicalName();
            final String value = UUID.randomUUID().toString();
            final StringBuilder sb = new StringBuilder();
            sb.append(canonicalName);
            sb.append("-");
            sb.append(value);
            mc.insert(TargetOptions.TARGET_NAME, sb.toString());
        }
    }

    public MultiDelegate(int kind) {
        this.kind = kind;
        // Each kind picks its own initial value. Kind 22 leaves value null, and any unlisted kind,
        // including 1 used for audio attributes, gets a new AudioAttributes.Builder.
        switch (kind) {
            case 8:
                this.value = new LruMap(5, 1.0f, false);
                return;
            case 9:
                this.value = new SparseArray();
                return;
            case 14:
                // A factory creation failure is rethrown unchecked, so the constructor declares no
                // checked exception.
                try {
                    this.value = XmlPullParserFactory.newInstance();
                    return;
                } catch (XmlPullParserException ex) {
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", ex);
                }
            case 22:
                return;
            case 29:
                this.value = new DataConverter(7);
                // break and return end the switch alike here, since nothing follows it.
                break;
            default: {
                this.value = new AudioAttributes.Builder();
            }
        }
    }
}
