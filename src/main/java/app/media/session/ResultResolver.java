/*
 * Declares a single resolve call mapping a player control, key-event target and int to an object.
 */
package app.media.session;

public interface ResultResolver {
	Object resolve(PlayerControl playerControl, KeyEventTarget keyEventTarget, int i);
}
