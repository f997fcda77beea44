/*
 * Builds a digest pool of the given size over a factory.
 */
package pools;

public final class PoolFactory {
    public static app.bridge.DigestPool create(int size, factories.PoolItemFactory factory) {
        return new app.bridge.DigestPool(size, factory);
    }
}
