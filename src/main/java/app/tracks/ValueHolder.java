package app.tracks;

/** Event payload holder (media load data role). */
public class ValueHolder {
    public Object value;
}
