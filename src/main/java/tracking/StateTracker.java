/*
 * Holds one volatile state reference, so a write becomes visible to reads on other threads.
 */
package tracking;

public class StateTracker {
    public volatile Object currentState;
}
