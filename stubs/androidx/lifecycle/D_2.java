// Stand-in for the R8-renamed androidx.lifecycle.Observer.
package androidx.lifecycle;

public interface D_2 {
    void onChanged(Object value);
}
