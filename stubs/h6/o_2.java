// Stand-in for Gson's ObjectConstructor.
package h6;

public interface o_2 {
    Object g();
}
