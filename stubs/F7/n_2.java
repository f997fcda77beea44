// Stand-in for Flutter MethodCall: a = method, b = arguments.
package F7;

public class n_2 {
    public final String a;
    public final Object b;

    public n_2(String a, Object b) {
        this.a = a;
        this.b = b;
    }
}
