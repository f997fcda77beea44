package functions;

// A synchronous function.
public interface Mapping {
    Object transform(Object input);
}
