package futures;

// Small runnable; kind 14 hands a typeface to its font callback.
public class TaggedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaggedTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // For kind 14, target must be a ConnectionCallback and payload a Typeface. Any other kind
        // ignores payload and runs target as a Runnable. A mismatched target makes run throw
        // ClassCastException.
        switch (kind) {
            case 14:
                ((connection.ConnectionCallback) target).onTypefaceRetrieved((android.graphics.Typeface) payload);
                return;
            default:
                ((Runnable) target).run();
        }
    }
}
