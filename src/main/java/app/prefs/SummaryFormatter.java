package app.prefs;

import androidx.preference.Preference;

/** Supplies a preference summary. */
public interface SummaryFormatter {
    CharSequence getSummary(Preference preference);
}
