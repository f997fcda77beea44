/*
 * Holds one connection's negotiated session commands, player commands, custom layout and session
 * extras as final fields set once by the constructor. Two shared defaults are also built in the
 * static initializer when the class loads.
 */
package app.media.session;

import androidx.media3.common.Player;

import app.mapping.ImmutableList;
import app.mapping.IndexedList;

import java.util.HashSet;

public final class ConnectionState {
	/**
	 * Contains one SessionCommand per code in SessionCommand.BASE_CODES, each made from its
	 * Integer entry.
	 */
	public static final SessionCommands playerSessionCommands;
	/**
	 * Holds every flag from Player.Commands.Builder.SUPPORTED_COMMANDS, added through the
	 * builder's flagsBuilder before build.
	 */
	public static final Player.Commands emptyPlayerCommands;
	public final SessionCommands sessionCommands;
	public final Player.Commands playerCommands;
	public final ImmutableList customLayout;
	public final ImmutableList sessionExtras;

	static {
        HashSet<SessionCommand> sessionCommands1 = new HashSet<>();
        IndexedList baseCodes = SessionCommand.BASE_CODES;
        int index = 0;
        for (int i = 0; i < baseCodes.size; i++) {
            sessionCommands1.add(new SessionCommand(((Integer) baseCodes.get(i)).intValue()));
        }
        playerSessionCommands = new SessionCommands(sessionCommands1);
        HashSet<SessionCommand> sessionCommands2 = new HashSet<>();
        IndexedList extraCodes = SessionCommand.EXTRA_CODES;
        for (int i = 0; i < extraCodes.size; i++) {
            sessionCommands2.add(new SessionCommand(((Integer) extraCodes.get(i)).intValue()));
        }
		for (; index < baseCodes.size; index++) {
			sessionCommands2.add(new SessionCommand(((Integer) baseCodes.get(index)).intValue()));
		}
        new SessionCommands(sessionCommands2);
		Player.Commands.Builder builder = new Player.Commands.Builder();
		builder.flagsBuilder.addAll(Player.Commands.Builder.SUPPORTED_COMMANDS);
		emptyPlayerCommands = builder.build();
	}

	/**
	 * Stores each argument as given and checks none, so null values reach readers of these fields
	 * unchanged.
	 */
	public ConnectionState(SessionCommands sessionCommands, Player.Commands playerCommands, ImmutableList customLayout, ImmutableList sessionExtras) {
		this.sessionCommands = sessionCommands;
		this.playerCommands = playerCommands;
		this.customLayout = customLayout;
		this.sessionExtras = sessionExtras;
	}
}
