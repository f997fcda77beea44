package app.runner;

/** A step to run. */
public interface Runner {
    void run();
}
