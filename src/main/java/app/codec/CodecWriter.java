/*
 * Collects each submitted export error, in submission order, in the public errors list.
 */
package app.codec;

import java.util.ArrayList;
import java.util.List;

// Receives export errors.
public class CodecWriter {
    public final List<EditingRequest> errors = new ArrayList<>();

    public void submit(EditingRequest request) {
        errors.add(request);
    }
}
