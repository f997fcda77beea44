// Stand-in for an obfuscated result type (type only).
package W5;

public class x_2 {
}
