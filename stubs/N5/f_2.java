// Stand-in for Play services Tasks OnSuccessListener.
package N5;

public interface f_2 {
    void c(Object value);
}
