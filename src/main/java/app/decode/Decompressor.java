package app.decode;

// Work unit that is busy while a decode is pending.
public class Decompressor {
    public boolean busy;
}
