// Stand-in for a Flutter MethodChannel.Result implementation.
package E7;

public interface s_2 extends F7.p_2 {
    void success(Object value);

    void notImplemented();
}
