// Stand-in for an obfuscated function interface (value -> Void).
package r;

public interface a_2 {
    Void apply_2(Object value);
}
