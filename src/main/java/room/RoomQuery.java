/*
 * Keeps the SQL text next to a fixed-size argument array; the bind calls write into that array,
 * and release sets every slot back to null.
 */
package room;

// SQL statement with positional bind values (1-based), bound when the query runs.
public class RoomQuery {
    public final String sql;
    public final Object[] args;

    public RoomQuery(int argCount, String sql) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    /**
     * Always builds a fresh instance, so each caller gets its own argument array.
     */
    public static RoomQuery acquire(int argCount, String sql) {
        return new RoomQuery(argCount, sql);
    }

    public void bindNull(int index) {
        // Index 1 maps to slot 0; an index outside 1..argCount throws
        // ArrayIndexOutOfBoundsException.
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void release() {
        java.util.Arrays.fill(args, null);
    }
}
