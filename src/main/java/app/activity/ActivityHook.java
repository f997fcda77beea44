/*
 * Lifecycle hooks for attaching to an activity, including the detach and reattach around
 * configuration changes.
 */
package app.activity;

/** ActivityAware role. */
public interface ActivityHook {
    void onAttachedToActivity(ActivityBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityBinding binding);

    void onDetachedFromActivity();
}
