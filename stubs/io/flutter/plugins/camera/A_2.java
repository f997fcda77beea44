// Stand-in for the camera plugin's pigeon message codec (in-process messenger: values pass as they are).
package io.flutter.plugins.camera;

public class A_2 {
    public static final A_2 d = new A_2();
}
