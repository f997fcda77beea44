/*
 * Decides whether a given view's class counts as a match.
 */
package app.views

import android.view.View

interface ViewClassMatcher {
    fun matchesViewClass(view: View): Boolean
}
