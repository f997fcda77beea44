/*
 * Value object identified only by an integer command code, with fixed code lists and a Bundle
 * form.
 */
package app.media.session;

import android.os.Bundle;

import app.mapping.IndexedList;

public class SessionCommand {
    // Session commands (set rating) and library commands.
    public static final IndexedList BASE_CODES = IndexedList.of(40010);
    public static final IndexedList EXTRA_CODES = IndexedList.of(50000, 50001, 50002, 50003, 50004, 50005, 50006);
    public final int commandCode;

    public SessionCommand(int commandCode) {
        this.commandCode = commandCode;
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putInt("0", commandCode);
        // Only the code varies between bundles; the string and extras entries are always written
        // with the same constants.
        b.putString("1", "");
        b.putBundle("2", Bundle.EMPTY);
        return b;
    }

    /**
     * Equality and hash both use only commandCode, so SessionCommands can probe a set with a fresh
     * instance.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SessionCommand && ((SessionCommand) o).commandCode == commandCode;
    }

    @Override
    public int hashCode() {
        return commandCode;
    }
}
