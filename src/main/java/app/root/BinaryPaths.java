package app.root;

/** Directories where su and similar root binaries are looked for. */
public final class BinaryPaths {
    static final String[] PATHS = {"/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/",
            "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/", "/system/usr/we-need-root/",
            "/system/xbin/", "/cache/", "/data/", "/dev/"};

    public static String[] getSearchPaths() {
        return PATHS.clone();
    }
}
