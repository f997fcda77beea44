/*
 * Empty class with no fields or methods, usable only as a type or a plain instance.
 */
package store;

public class EntryCache {
}
