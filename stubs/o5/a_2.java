// Stand-in for media3 Log: J = warning.
package o5;

public final class a_2 {
    public static void J(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
