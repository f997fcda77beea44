// Stand-in for Flutter MethodChannel.Result.
package F7;

public interface p_2 {
}
