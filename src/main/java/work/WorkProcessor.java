package work;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a lock object and the WorkListeners that are notified as work executes.
 */
public class WorkProcessor {
    public final Object lock = new Object();
    public final List<WorkListener> listeners = new ArrayList<>();
}
