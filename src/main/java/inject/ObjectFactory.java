package inject;

// A provider of objects (Dagger Provider); same role as app.callback.ObjectSupplier.
public interface ObjectFactory extends app.callback.ObjectSupplier {
}
