/*
 * Mutable holder of two untyped values, set at construction and reassignable.
 */
package app.bridge;

public class ObjectPair {
    public Object first;
    public Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
