// Stand-in for Play services Tasks OnFailureListener.
package N5;

public interface FailureListener {
    void onFailure(Exception e);
}
