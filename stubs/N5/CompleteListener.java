// Stand-in for Play services Tasks OnCompleteListener.
package N5;

public interface CompleteListener {
    void onComplete(n_2 task);
}
