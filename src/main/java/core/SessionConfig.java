package core;

// Keys of the local session.
public class SessionConfig {
    public final java.util.Map keys = new java.util.HashMap();
}
