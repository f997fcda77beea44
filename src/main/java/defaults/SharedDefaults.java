/*
 * Single shared instance, created eagerly and exposed as INSTANCE.
 */
package defaults;

public class SharedDefaults {
    public static final SharedDefaults INSTANCE = new SharedDefaults();
}
