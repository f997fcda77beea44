/*
 * Four stream format constants: PRIV, YUV, JPEG and JPEG_R.
 */
package camera;

public enum StreamFormat {
    PRIV, YUV, JPEG, JPEG_R
}
