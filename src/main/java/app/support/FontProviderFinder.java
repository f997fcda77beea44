/*
 * Asks PackageManager for content providers that answer the LOAD_EMOJI_FONT action and walks them
 * in the order returned. It builds a config on the authority of the first provider whose owning
 * app has FLAG_SYSTEM set. An empty query or no system provider falls through to null.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import app.font.FontProviderConfig;
import app.font.FontProviderImpl;

import java.util.List;

/** Finds the system emoji font provider (EmojiCompat default config role); null when there is none. */
public final class FontProviderFinder {
    public static FontProviderConfig find(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> found = pm.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : found) {
            ProviderInfo provider = info.providerInfo;
            // Entries with no ProviderInfo or ApplicationInfo are skipped, not treated as errors.
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new FontProviderConfig(new FontProviderImpl(context, provider.authority));
            }
        }
        return null;
    }
}
