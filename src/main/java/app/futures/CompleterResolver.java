/*
 * Maps a Callback completer to an object describing its completion.
 */
package app.futures;

public interface CompleterResolver {
    Object describeCompletion(Callback completer);
}
