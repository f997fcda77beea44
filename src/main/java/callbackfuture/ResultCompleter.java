/*
 * Subclass adding nothing to future.ResultCompleter; it only places that type in this package.
 */
package callbackfuture;

public class ResultCompleter extends future.ResultCompleter {
}
