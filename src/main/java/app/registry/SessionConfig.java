/*
 * Holds one fixed integer template chosen at construction.
 */
package app.registry;

public class SessionConfig {
    public final int template;

    public SessionConfig(int template) {
        this.template = template;
    }
}
