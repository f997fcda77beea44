/*
 * Builds a PositionInfo loader, given the FetcherRegistry to draw from.
 */
package app.loader;

public interface FetcherFactory {
    PositionInfo createFetcher(FetcherRegistry registry);
}
