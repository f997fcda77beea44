/*
 * Adapts an Activity to ActivityBinding by keeping it in one final field.
 */
package app.embedding;

import android.app.Activity;
import app.activity.ActivityBinding;

public class ActivityWrapper implements ActivityBinding {
    public final Activity activity;

    public ActivityWrapper(Activity activity) {
        this.activity = activity;
    }
}
