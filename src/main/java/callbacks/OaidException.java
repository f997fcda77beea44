package callbacks;

/** Failure to obtain an OAID; unchecked so it can pass through RemoteException-only methods. */
public class OaidException extends RuntimeException {
    public OaidException(String message) {
        super(message);
    }

    public OaidException(Throwable cause) {
        super(cause);
    }
}
