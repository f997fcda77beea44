package app.base;

/** A session told when its active state changes. */
public abstract class BaseSession {
    public abstract void onChanged(boolean active);
}
