/*
 * Session that reports its state as an int code through getState.
 */
package core;

public interface ActiveSession {
    int getState();
}
