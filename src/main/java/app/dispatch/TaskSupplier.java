package app.dispatch;

/** Supplies a task's result (a Boolean for MultiTask kind 7). */
public interface TaskSupplier {
    Object get() throws Exception;
}
