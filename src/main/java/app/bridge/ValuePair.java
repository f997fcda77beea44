package app.bridge;

// Same pair as ObjectPair.
public class ValuePair extends ObjectPair {
    public ValuePair(Object first, Object second) {
        super(first, second);
    }
}
