// Stand-in for androidx.preference.Preference (obfuscated: a = context).
package androidx.preference;

import android.content.Context;

public class Preference {
    public Context a;

    public Preference(Context context) {
        this.a = context;
    }
}
