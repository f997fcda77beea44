/*
 * Chooses which installed package should host Custom Tabs. It checks candidates in order, the
 * default browser first and then the caller's list, against the Custom Tabs service action, and
 * falls back to a lone provider.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

// Custom Tabs provider lookup (CustomTabsClient.getPackageName).
public final class TabsClient {
    public static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";

    private TabsClient() {}

    // The default browser if it serves custom tabs (unless ignoreDefault), else the first preferred
    // package that does, else the only one that does; null when none does.
    public static String findPackage(Context context, List packages, boolean ignoreDefault) {
        PackageManager pm = context.getPackageManager();
        List<String> candidates = new ArrayList<>();
        if (!ignoreDefault) {
            // Resolving a VIEW intent for a bare http URI gives the activity that would open web
            // links.
            ResolveInfo def = pm.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0);
            if (def != null && def.activityInfo != null) candidates.add(def.activityInfo.packageName);
        }
        if (packages != null) {
            for (Object p : packages) candidates.add((String) p);
        }
        for (String pkg : candidates) {
            if (servesTabs(pm, pkg)) return pkg;
        }
        // When no candidate matched and two or more packages offer the service, no choice is made
        // and null is returned.
        List<ResolveInfo> services = pm.queryIntentServices(new Intent(ACTION_CUSTOM_TABS_CONNECTION), 0);
        return services != null && services.size() == 1 && services.get(0).serviceInfo != null
                ? services.get(0).serviceInfo.packageName : null;
    }

    private static boolean servesTabs(PackageManager pm, String pkg) {
        // A package counts as serving tabs when it has a service answering the Custom Tabs
        // connection action.
        Intent intent = new Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(pkg);
        return pm.resolveService(intent, 0) != null;
    }
}
