package callbacks;

/**
 * Receives the outcome of an OAID lookup: the id, or word that none could be had.
 */
public interface Listener {

    void onOaidReceived(String oaid);

    void onOaidUnavailable();
}
