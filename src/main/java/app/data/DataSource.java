package app.data;

/** A source that can be opened on a data spec. */
public interface DataSource {
    void open(DataSpec spec);
}
