package session;

import java.util.ArrayList;
import java.util.List;

// Entries of a capture session.
public class SessionStore {
    public final List<Object> entries = new ArrayList<>();
}
