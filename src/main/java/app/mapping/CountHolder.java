package app.mapping;

// Shared counter handed to several builders.
public class CountHolder {
    public int count;

    public CountHolder(Integer initial) {
        this.count = initial;
    }
}
