package app.key;

/** Key of a cached file. */
public class CacheKey {
}
