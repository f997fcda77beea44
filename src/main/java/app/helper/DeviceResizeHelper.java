/*
 * Bundles several unrelated Android helpers in one class; the final variant field picks which
 * branch the interface methods take. Opening and closing raw resources, creating fetchers, binding
 * a vendor identifier service and checking that it is installed all switch on that field. Image
 * resizing reads a file's bounds, works out a size that keeps the aspect ratio within optional
 * limits, decodes with a power-of-two sample size, scales and writes to the cache directory, then
 * copies Exif data across. Root checks probe binary search paths and installed packages. Most
 * instance methods need context, which the no-argument constructor leaves null.
 */
package app.helper;

import app.bridge.ContextProvider;
import app.bridge.ServiceProvider;
import app.bundle.FactoryBundle;
import app.check.SizeCheck;
import app.component.BaseFactory;
import app.component.ServiceComponent;
import callbacks.Controller;
import callbacks.Listener;
import app.dispatch.MetricsReporter;
import app.dispatch.MultiTask;
import app.emoji.NamedThreadFactory;
import app.emoji.ResourceLoader;
import app.factory.ContextFactory;
import app.factory.SingleFactory;
import app.image.FilePointer;
import app.inject.Providers;
import app.loader.ContextFetcher;
import app.loader.DefaultFetcher;
import app.loader.Fetchable;
import app.loader.FetcherFactory;
import app.loader.FetcherRegistry;
import app.loader.PositionInfo;
import app.loader.ScopedProvider;
import app.mapping.EventHolder;
import app.media.ExifCopier;
import app.oaid.BunFetcher;
import app.oaid.CreatorFetcher;
import app.oaid.OaidServiceConnection;
import app.oaid.SamsungFetcher;
import app.oaid.SupplementaryDidFetcher;
import app.oaid.ZuiFetcher;
import app.provider.InstanceProvider;
import app.record.DataHolder;
import app.root.BinaryPaths;
import app.state.Result;
import app.support.EmojiCallback;
import app.support.Logger;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.W_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DeviceResizeHelper implements ResourceLoader, Controller, FetcherFactory, Fetchable {
    // Selects which of the merged behaviours this instance provides.
    public final int variant;
    /**
     * Set only by the constructors that take a context. The single-argument constructor stores the
     * application context instead, so the helper does not hold on to an activity; methods that
     * read this field either guard against null or fail when it is missing.
     */
    public Context context;

    /**
     * Uses variant 9 and leaves context null, so this instance takes the default branch of every
     * switch and cannot resize, build a component or bind a service.
     */
    public DeviceResizeHelper() {
        this.variant = 9;
    }

    // Reports whether the given binary exists in any of the known search paths.
    public static boolean hasBinary(final String bin) {
        // Every path is checked, not just up to the first hit, so each location holding the binary
        // gets its own log line. An empty path list returns false.
        final String[] bExt = BinaryPaths.getSearchPaths();
        final int len = bExt.length;
        int i = 0;
        boolean found = false;
        while (i < len) {
            final String ext = bExt[i];
            // The joined string is built only for the log message; the existence check uses the
            // File(parent, child) constructor.
            final String fileString = MetricsReporter.joinPath(ext, bin);
            if (new File(ext, bin).exists()) {
                Logger.debug(fileString + " binary detected!");
                found = true;
            }
            ++i;
        }
        return found;
    }

    @Override
    public Class getStreamClass() {
        // Must agree with openRawResource and closeResource: variant 10 works with
        // AssetFileDescriptor, and every other variant works with InputStream.
        switch (this.variant) {
            default: {
                return InputStream.class;
            }
            case 10: {
                return AssetFileDescriptor.class;
            }
        }
    }

    @Override
    public Object openRawResource(final Resources.Theme theme, final Resources res, final int id) {
        switch (this.variant) {
            default: {
                // openRawResource returns a stream over the resource data, while openRawResourceFd
                // in the next branch returns a descriptor into the APK; each is later released by
                // closeResource.
                return res.openRawResource(id);
            }
            case 10:
                return res.openRawResourceFd(id);
        }
    }

    @Override
    public void initialize(EmojiCallback emojiCallback) {
        final NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer", 0);
        // Core size 0, maximum 1 and an unbounded deque mean at most one worker thread runs, and
        // extra tasks are queued rather than rejected.
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), threadFactory);
        // Lets the single thread exit after 15 idle seconds, so the pool holds no thread once the
        // task has finished.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The executor is handed to the task together with the callback and this loader, so the
        // task can work with the same pool.
        threadPoolExecutor.execute(new MultiTask(this, emojiCallback, threadPoolExecutor, 2));
    }

    @Override
    public void closeResource(final Object resource) throws IOException {
        // The cast must match the type that openRawResource produced for the same variant; any
        // other object throws ClassCastException.
        switch (this.variant) {
            default: {
                ((InputStream) resource).close();
                break;
            }
            case 10: {
                ((AssetFileDescriptor) resource).close();
                break;
            }
        }
    }

    /**
     * Accepts any variant, so this is the only constructor that can select the branches for 4 to 7
     * and 10 to 12.
     */
    public DeviceResizeHelper(final Context context, final int variant) {
        this.variant = variant;
        this.context = context;
    }

    public ServiceComponent buildComponent() {
        final Context context = this.context;
        // Without a context none of the providers can be created, so the method fails fast with
        // IllegalStateException instead of returning a partly built component.
        if (context != null) {
            final ServiceComponent component = new ServiceComponent();
            component.baseProvider = Providers.wrap(BaseFactory.instance);
            // contextResult must be stored on the component before the ContextFactory below is
            // built, because that factory reads it back from the component.
            final Result result = new Result(3, context);
            component.contextResult = result;
            final EventHolder eventHolder = new EventHolder(21, result);
            final ContextProvider contextProvider = new ContextProvider(16, result, eventHolder);
            component.bridgeProvider = Providers.wrap(contextProvider);
            final ContextFactory factory = new ContextFactory(4, component.contextResult);
            final ScopedProvider scopedProvider = new ScopedProvider(8, factory);
            // This one wrapped instance is reused in several slots of the bundle, the data holder
            // and the service provider, so all of them share the same scoped provider.
            final InstanceProvider scopedWrapper = Providers.wrap(scopedProvider);
            component.scopedProvider = scopedWrapper;
            final SingleFactory factory2 = new SingleFactory(1);
            final Result storedResult = component.contextResult;
            final W_2 lifecycleFactory = new W_2(storedResult, scopedWrapper, factory2, 22);
            final InstanceProvider baseProvider = component.baseProvider;
            final InstanceProvider bridgeProvider = component.bridgeProvider;
            final FactoryBundle factoryBundle = new FactoryBundle(baseProvider, bridgeProvider, lifecycleFactory, scopedWrapper, scopedWrapper, 8);
            final DataHolder dataHolder = new DataHolder();
            dataHolder.result = storedResult;
            dataHolder.bridgeProvider = bridgeProvider;
            dataHolder.scopedProvider = scopedWrapper;
            dataHolder.lifecycleFactory = lifecycleFactory;
            dataHolder.baseProvider = baseProvider;
            dataHolder.auxiliaryProvider = scopedWrapper;
            final ServiceProvider serviceProvider = new ServiceProvider(baseProvider, scopedWrapper, lifecycleFactory, scopedWrapper, 26);
            // Combines the bundle, the data holder and the service provider into the single
            // component provider; the providers it depends on are assigned above, so this step has
            // to come last.
            final W_2 componentFactory = new W_2(factoryBundle, dataHolder, serviceProvider, 15);
            component.componentProvider = Providers.wrap(componentFactory);
            return component;
        }
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }

    /**
     * Fixes variant 2 and keeps the activity as context; the ExifCopier argument is not stored.
     */
    public DeviceResizeHelper(final Activity context, final ExifCopier exifCopier) {
        this.variant = 2;
        this.context = context;
    }

    /**
     * Each list element is cast to String, so a non-String entry throws ClassCastException. A null
     * context also fails here, before any package is checked.
     */
    public boolean hasRootManagementApp(final ArrayList rootApp) {
        final PackageManager pm = this.context.getPackageManager();
        boolean found = false;
        for (final Object item : rootApp) {
            final String page = (String) item;
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed;
                // that exception is swallowed so the loop carries on. Every installed match is
                // logged, and the method returns true if any one was found.
                pm.getPackageInfo(page, 0);
                Logger.info(page + " ROOT management app detected!");
                found = true;
            } catch (PackageManager.NameNotFoundException ex) {
            }
        }
        return found;
    }

    public String resizeImage(final String imagePath, final Double maxWidth, final Double maxHeight, final int imageQuality) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the dimensions into options and allocates no pixels; the
        // later full decode reuses outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        final float originalWidth = (float) options.outWidth;
        final float originalHeight = (float) options.outHeight;
        SizeCheck.checkSize(originalWidth, "width");
        SizeCheck.checkSize(originalHeight, "height");
        // A dimension of -1 means the bounds could not be decoded. With no limits and a quality of
        // 100 or more there is nothing to do. In both cases the original path is returned
        // unchanged.
        if (originalWidth == -1.0f || originalHeight == -1.0f || (maxWidth == null && maxHeight == null && imageQuality >= 100)) {
            return imagePath;
        }
        try {
            final String[] imagePathSplitted = imagePath.split("/");
            final String imageName = imagePathSplitted[imagePathSplitted.length - 1];
            final double originalAspectRatio = (double) originalWidth / (double) originalHeight;
            final boolean hasMaxWidth = maxWidth != null;
            final boolean hasMaxHeight = maxHeight != null;
            double width = (double) originalWidth;
            double height = (double) originalHeight;
            if (hasMaxWidth) {
                // Math.round on the Double returns a long; Math.min then widens it to double, so a
                // limit can only shrink the dimension and never enlarge it.
                width = Math.min(width, Math.round(maxWidth));
            }
            if (hasMaxHeight) {
                height = Math.min(height, Math.round(maxHeight));
            }
            final boolean shouldDownscaleWidth = hasMaxWidth && maxWidth < originalWidth;
            final boolean shouldDownscaleHeight = hasMaxHeight && maxHeight < originalHeight;
            final boolean shouldDownscale = shouldDownscaleWidth || shouldDownscaleHeight;
            // Keeps the aspect ratio by fixing whichever side binds more tightly. Example:
            // 4000x3000 with limits 1000x500 gives width 1000 and height 500. aspectHeight is 750,
            // which is more than 500, so width becomes round(500 x 4000/3000) = 667, giving
            // 667x500. With only maxWidth 1000, aspectHeight 750 is not more than 3000, so height
            // becomes 750.
            if (shouldDownscale) {
                final double aspectWidth = height * originalAspectRatio;
                final double aspectHeight = width / originalAspectRatio;
                if (aspectHeight > height) {
                    width = (double) Math.round(aspectWidth);
                } else {
                    height = (double) Math.round(aspectHeight);
                }
            }
            final float targetWidth = (float) width;
            final float targetHeight = (float) height;
            SizeCheck.checkSize(targetWidth, "width");
            SizeCheck.checkSize(targetHeight, "height");
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            final int destWidth = (int) targetWidth;
            final int destHeight = (int) targetHeight;
            final int srcHeight = options.outHeight;
            final int srcWidth = options.outWidth;
            // Picks the largest power of two whose half-size decode still covers the target.
            // Example: 4000x3000 to 1000x750 gives halves 2000 and 1500. The factor goes 1 to 2 to
            // 4, and stops because 1500/4 = 375 is below 750. A factor of 4 decodes about
            // 1000x750, which the exact scale below then finishes.
            int inSampleSize = 1;
            if (srcHeight > destHeight || srcWidth > destWidth) {
                int halfHeight = srcHeight / 2;
                int halfWidth = srcWidth / 2;
                while (halfHeight / inSampleSize >= destHeight && halfWidth / inSampleSize >= destWidth) {
                    inSampleSize *= 2;
                }
            }
            opts.inSampleSize = inSampleSize;
            // This decode can return null for a file the bounds pass accepted; in that case the
            // original path is returned rather than failing.
            final Bitmap unscaledBitmap = BitmapFactory.decodeFile(imagePath, opts);
            if (unscaledBitmap != null) {
                final File imageFile = this.saveScaledBitmap(unscaledBitmap, (double) targetWidth, (double) targetHeight, imageQuality, imageName);
                final String newImagePath = imageFile.getPath();
                try {
                    // A failure here is only logged, so the resized file is still returned even
                    // when its Exif data could not be copied.
                    ExifCopier.copyExif(new FilePointer(imagePath), new FilePointer(newImagePath));
                } catch (Exception e) {
                    Log.e("ImageResizer", "Error preserving Exif data on selected image: " + e);
                }
                return imageFile.getPath();
            } else {
                return imagePath;
            }
        } catch (IOException e2) {
            // I/O errors from writing the scaled file are rethrown unchecked, so callers see a
            // RuntimeException rather than IOException.
            throw new RuntimeException(e2);
        }
    }

    public File saveScaledBitmap(final Bitmap bitmap, final Double maxWidth, final Double maxHeight, final int imageQuality, final String name) throws IOException {
        // Scales to the exact target size; the Double arguments are truncated by intValue, and
        // filtering is turned off.
        final Bitmap scaledBmp = Bitmap.createScaledBitmap(bitmap, maxWidth.intValue(), maxHeight.intValue(), false);
        final String scaledName = MetricsReporter.prefixName("/scaled_", name);
        final ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
        // A bitmap with an alpha channel is saved as PNG, and the quality value has no effect on
        // that format; every other bitmap is saved as JPEG at imageQuality.
        final boolean png = scaledBmp.hasAlpha();
        if (png) {
            Log.d("ImageResizer", "image_picker: compressing is not supported for type PNG. Returning the image with original quality");
        }
        scaledBmp.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, imageQuality, bmpStream);
        // The output goes under the app cache directory. A null context fails here, after the
        // compression work has already been done.
        final File file = this.context.getCacheDir();
        final File scaledFile = new File(file, scaledName);
        // The scaled name may imply a subdirectory, so any missing parent directories are created
        // before the file is opened.
        if (!scaledFile.getParentFile().exists()) {
            scaledFile.getParentFile().mkdirs();
        }
        final FileOutputStream fileOutput = new FileOutputStream(scaledFile);
        try {
            fileOutput.write(bmpStream.toByteArray());
        } finally {
            fileOutput.close();
        }
        return scaledFile;
    }

    @Override
    public void setListener(final Listener listener) {
        // Variants 4 to 7 each bind a different vendor service, and every other variant uses the
        // default service. If context is null no binding is attempted, so the listener is never
        // called from here.
        switch (this.variant) {
            default: {
                final Context context = this.context;
                if (context != null) {
                    final Intent intent = new Intent();
                    intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
                    OaidServiceConnection.bindAndFetch(context, intent, listener, new SamsungFetcher());
                }
                return;
            }
            case 4: {
                final Context context = this.context;
                if (context != null) {
                    final Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
                    intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
                    OaidServiceConnection.bindAndFetch(context, intent, listener, new SupplementaryDidFetcher());
                }
                return;
            }
            case 5: {
                final Context context = this.context;
                if (context != null) {
                    final Intent intent = new Intent("android.service.action.msa");
                    intent.setPackage("com.android.creator");
                    OaidServiceConnection.bindAndFetch(context, intent, listener, new CreatorFetcher());
                }
                return;
            }
            case 6: {
                final Context context = this.context;
                if (context != null) {
                    final Intent intent = new Intent();
                    intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
                    OaidServiceConnection.bindAndFetch(context, intent, listener, new ZuiFetcher());
                }
                return;
            }
            case 7: {
                final Context context = this.context;
                if (context != null) {
                    try {
                        // Any failure while starting this service is swallowed, so the bind below
                        // is still attempted.
                        final Intent intentService = new Intent("com.bun.msa.action.start.service");
                        intentService.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");
                        intentService.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                        // From API 26, plain startService from the background can throw. Newer
                        // versions start it as a foreground service.
                        if (Build.VERSION.SDK_INT < 26) {
                            context.startService(intentService);
                        } else {
                            context.startForegroundService(intentService);
                        }
                    } catch (Exception ex) {}
                    // Both intents carry the caller's package name under the same extra key that
                    // the start request used.
                    final Intent intent = new Intent("com.bun.msa.action.bindto.service");
                    intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
                    intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                    OaidServiceConnection.bindAndFetch(context, intent, listener, new BunFetcher());
                }
                return;
            }
        }
    }

    @Override
    public boolean isReady() {
        // Checks the same package as the matching setListener branch. It returns true only when
        // that package is installed; a missing package throws and yields false, and so does a null
        // context.
        switch (this.variant) {
            default: {
                final Context context = this.context;
                final boolean b = false;
                if (context != null) {
                    try {
                        if (context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0) != null) {
                            return true;
                        }
                        return b;
                    } catch (Exception ex) {
                        return false;
                    }
                }
                return false;
            }
            case 7: {
                final Context context = this.context;
                final boolean b = false;
                if (context != null) {
                    try {
                        if (context.getPackageManager().getPackageInfo("com.mdid.msa", 0) != null) {
                            return true;
                        }
                        return b;
                    } catch (Exception ex) {
                        return false;
                    }
                }
                return false;
            }
            case 6: {
                final Context context = this.context;
                final boolean b = false;
                if (context != null) {
                    try {
                        if (context.getPackageManager().getPackageInfo("com.zui.deviceidservice", 0) != null) {
                            return true;
                        }
                        return b;
                    } catch (Exception ex) {
                        return false;
                    }
                }
                return false;
            }
            case 5: {
                final Context context = this.context;
                final boolean b = false;
                if (context != null) {
                    try {
                        if (context.getPackageManager().getPackageInfo("com.android.creator", 0) != null) {
                            return true;
                        }
                        return b;
                    } catch (Exception ex) {
                        return false;
                    }
                }
                return false;
            }
            case 4: {
                final Context context = this.context;
                final boolean b = false;
                if (context != null) {
                    try {
                        if (context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0) != null) {
                            return true;
                        }
                        return b;
                    } catch (Exception ex) {
                        return false;
                    }
                }
                return false;
            }
        }
    }

    @Override
    public PositionInfo createFetcher(final FetcherRegistry registry) {
        // Variants 10 and 11 pass this helper as the resource loader, so variant 10 yields
        // AssetFileDescriptor streams. Variant 12 asks the registry for an Integer-to-InputStream
        // loader, and every other variant uses DefaultFetcher.
        switch (this.variant) {
            default: {
                return new DefaultFetcher(this.context, 2);
            }
            case 10: {
                return new ContextFetcher(this.context, this);
            }
            case 11: {
                return new ContextFetcher(this.context, this);
            }
            case 12: {
                return new ContextFetcher(this.context, registry.build(Integer.class, InputStream.class));
            }
        }
    }

    /**
     * Uses variant 1 and keeps only the application context, so the helper can outlive the
     * caller's component; a null argument throws NullPointerException.
     */
    public DeviceResizeHelper(final Context context) {
        this.variant = 1;
        this.context = context.getApplicationContext();
    }
}
