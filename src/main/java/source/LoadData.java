package source;

// Media load data (track type and format of a load).
public class LoadData {
    public int dataType;
    public int trackType;
    public Object format;
}
