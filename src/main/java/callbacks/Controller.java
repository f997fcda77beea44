/*
 * Contract for an OAID source: callers attach a listener and may query readiness.
 */
package callbacks;

public interface Controller {

    void setListener(Listener listener);

    boolean isReady();
}
