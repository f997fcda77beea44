package app.mapping;

public class EventHolder {
    public int kind;
    public Object compressor;

    public EventHolder(Object compressor) {
        this.compressor = compressor;
    }

    public EventHolder(int kind, Object compressor) {
        this.kind = kind;
        this.compressor = compressor;
    }
}
