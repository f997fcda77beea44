/*
 * Looks up application meta-data through PackageManager with GET_META_DATA; resolve is a plain
 * alias of resolveChannelName.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Distribution channel: the application meta-data "CHANNEL", or null when unset or unreadable. */
public class ChannelNameResolver {
    public static String resolveChannelName(Context context) {
        try {
            // metaData is null when the manifest declares no meta-data, which is why the next line
            // checks it first.
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String channel = meta != null ? meta.getString("CHANNEL") : null;
            // Blank values count as unset: "  " trims to empty and returns null, while " x " is
            // returned untrimmed.
            return channel == null || channel.trim().isEmpty() ? null : channel;
        } catch (Exception e) {
            return null;
        }
    }

    public static String resolve(Context context) {
        return resolveChannelName(context);
    }
}
