package futures;

import concurrent.PendingResult;

// Input -> future of the output (Guava AsyncFunction).
public interface AsyncTransform {
    PendingResult apply(Object input);
}
