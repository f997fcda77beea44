/*
 * Declares no fields or methods, so instances carry no state.
 */
package fetch;

public class FontFetcher {
}
