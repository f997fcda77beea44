/*
 * Immutable record of an item index, a position in milliseconds and a BundleSource that may be
 * null, with string key constants declared alongside it. The constructor stores its arguments as
 * given.
 */
package app.media.session;

// Library result: code, completion time, error.
public class PositionInfo {
    public static final String KEY_ITEM_INDEX = "0";
    public static final String KEY_POSITION_MS = "1";
    public static final String KEY_BUNDLE = "2";
    public static final String BUNDLE_KEY = "3";
    public static final String KEY_REASON = "4";
    public final int mediaItemIndex;
    public final long positionMs;
    public final BundleSource bundleSource;

    public PositionInfo(int mediaItemIndex, long positionMs, BundleSource bundleSource) {
        this.mediaItemIndex = mediaItemIndex;
        this.positionMs = positionMs;
        this.bundleSource = bundleSource;
    }
}
