/*
 * Holds one key's result callback; ActivityLauncher skips holders whose callback is null.
 */
package app.session;

public class ContractHolder {
    public final ResultCallback callback;

    public ContractHolder(ResultCallback callback) {
        this.callback = callback;
    }
}
