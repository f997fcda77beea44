/*
 * Wraps a set of SessionCommand; contains builds a throwaway command and relies on code-based
 * equality to find it.
 */
package app.media.session;

import java.util.Set;

public class SessionCommands {
    public final Set<SessionCommand> commands;

    public SessionCommands(Set<SessionCommand> commands) {
        this.commands = commands;
    }

    public boolean contains(int code) {
        return commands.contains(new SessionCommand(code));
    }
}
