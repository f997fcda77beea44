/*
 * A subtype of future.ResultCompleter that declares no members of its own.
 */
package app.futures;

public class Callback extends future.ResultCompleter {
}
