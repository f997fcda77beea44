/*
 * Empty event holder passed to SessionFactory.createDrmSession.
 */
package core;

public class SessionEvents {
}
