/*
 * Wraps one Parent whose untyped configProvider and sessionConfig fields are set directly.
 */
package app.graph;

public class GraphComponents {
    public final Parent parent;

    public GraphComponents(Parent parent) {
        this.parent = parent;
    }

    public static class Parent {
        public Object configProvider;
        public Object sessionConfig;
    }
}
