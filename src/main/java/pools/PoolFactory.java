package pools;

public final class PoolFactory {
    public static app.bridge2.DigestPool create(int size, factories.PoolItemFactory factory) {
        return new app.bridge2.DigestPool(size, factory);
    }
}
