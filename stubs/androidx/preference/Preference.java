// Stand-in for androidx.preference.Preference.
package androidx.preference;

import android.content.Context;

/**
 * getContext() absent here.
 */
public class Preference {
    public Context mContext;

    public Preference(Context context) {
        this.mContext = context;
    }
}
