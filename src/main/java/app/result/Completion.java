/*
 * Single-constant enum whose one value, DONE, marks finished work without data.
 */
package app.result;

public enum Completion {
    DONE
}
