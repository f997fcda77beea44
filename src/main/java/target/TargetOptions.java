/*
 * Non-instantiable holder of two config option keys, identified by their string ids, for the
 * target class and the target name.
 */
package target;

import config.ConfigOption;

// Target config keys (CameraX TargetConfig).
public final class TargetOptions {
    public static final ConfigOption TARGET_CLASS = new ConfigOption("camerax.core.target.class");
    public static final ConfigOption TARGET_NAME = new ConfigOption("camerax.core.target.name");

    private TargetOptions() {}
}
