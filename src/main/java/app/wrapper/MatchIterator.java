/*
 * Walks regex matches lazily. hasNext calls find once and caches the answer. next takes a snapshot
 * and then clears the cache, so the following hasNext moves the matcher on.
 */
package app.wrapper;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import support.Holder;

// Iterates the matches of holder.primary (a Pattern or regex string) over the input; yields MatchResults.
public class MatchIterator implements Iterator {
    public final MatchIteratorFactory factory;
    public final Holder holder;
    public final CharSequence input;
    public final int kind;
    private final Matcher matcher;
    /**
     * Null means find has not yet been called for the next element.
     */
    private Boolean hasNext;

    public MatchIterator(MatchIteratorFactory factory, Holder holder, CharSequence input, int kind) {
        this.factory = factory;
        this.holder = holder;
        this.input = input;
        this.kind = kind;
        Object p = holder.primary;
        // A primary that is not a Pattern is compiled from its string form, so a null primary
        // becomes the literal pattern "null".
        Pattern pattern = p instanceof Pattern ? (Pattern) p : Pattern.compile(String.valueOf(p));
        this.matcher = pattern.matcher(input);
    }

    @Override
    public boolean hasNext() {
        if (hasNext == null) {
            hasNext = matcher.find();
        }
        return hasNext;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        hasNext = null;
        // toMatchResult gives a result that later find calls do not change, so returned results
        // stay valid.
        return matcher.toMatchResult();
    }
}
