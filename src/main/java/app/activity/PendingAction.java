package app.activity;

// An action that runs at most once (DelayedTask 3 clears it after running).
public class PendingAction {
    public Runnable action;

    public PendingAction(Runnable action) {
        this.action = action;
    }
}
