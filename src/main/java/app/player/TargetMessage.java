/*
 * Carries a message type and content to a Target and tracks its progress through the processed,
 * delivered and canceled flags.
 */
package app.player;

// Player message: type and content delivered to its target; processed once delivered.
public class TargetMessage {
    public interface Target {
        void handleMessage(int type, Object content) throws PlaybackFailure;
    }

    public final Target target;
    public final int type;
    public final Object content;
    public boolean processed;
    public boolean delivered;
    public boolean canceled;

    public TargetMessage(Target target, int type, Object content) {
        this.target = target;
        this.type = type;
        this.content = content;
    }

    /**
     * Synchronized so notifyAll can wake threads waiting on this message; delivered is only ever
     * set, so markProcessed(true) then markProcessed(false) leaves it true.
     */
    public synchronized void markProcessed(boolean isDelivered) {
        delivered |= isDelivered;
        processed = true;
        notifyAll();
    }
}
