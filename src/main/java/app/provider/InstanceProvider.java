package app.provider;

/** Supplies an instance. */
public interface InstanceProvider {
    Object get();
}
