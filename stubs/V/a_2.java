// Stand-in for an obfuscated function interface (value -> W5.x_2).
package V;

public interface a_2 {
    W5.x_2 apply(Object value);
}
