package quirks;

import java.util.ArrayList;
import java.util.List;

// Device quirks that apply here; none on a plain device.
public class QuirkRegistry {
    public static QuirkRegistry current = new QuirkRegistry(new ArrayList());

    public final List quirks;

    public QuirkRegistry(List quirks) {
        this.quirks = quirks;
    }

    public Object get(Class type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
