package camera;

public enum StreamFormat {
    PRIV, YUV, JPEG
}
