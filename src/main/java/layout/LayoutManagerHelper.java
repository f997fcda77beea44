/*
 * Gives the parent's bounds, children by index, and each child's start and end edges.
 */
package layout;

import android.view.View;

public interface LayoutManagerHelper {
    int parentStart();

    int parentEnd();

    View childAt(int index);

    int childStart(View child);

    int childEnd(View child);
}
