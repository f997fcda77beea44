package app.graph;

import app.inject.Provider;

// Kind 0 supplies the builder's graph state, kind 1 its session scope.
public class GraphContextSupplier implements Provider {
    public final GraphContextBuilder builder;
    public final int kind;

    public GraphContextSupplier(GraphContextBuilder builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return kind == 0 ? builder.graphState : builder.sessionScope;
    }
}
