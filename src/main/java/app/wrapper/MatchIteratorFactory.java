/*
 * Declares a factory that yields an iterator over matches from a match-result holder and input
 * text.
 */
package app.wrapper;

import java.util.Iterator;

import support.Holder;

public interface MatchIteratorFactory {

    Iterator createMatchIterator(Holder matchResult, CharSequence input);
}
