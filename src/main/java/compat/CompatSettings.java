/*
 * Holds named settings values in a mutable, unsynchronized hash map.
 */
package compat;

import java.util.HashMap;
import java.util.Map;

public class CompatSettings {
    public final Map<String, Object> values = new HashMap<>();
}
