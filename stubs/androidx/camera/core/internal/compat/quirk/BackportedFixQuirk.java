// Stand-in for androidx.camera.core.internal.compat.quirk.BackportedFixQuirk (R8 name a = the shared instance).
package androidx.camera.core.internal.compat.quirk;

public final class BackportedFixQuirk {
    public static final BackportedFixQuirk a = new BackportedFixQuirk();
}
