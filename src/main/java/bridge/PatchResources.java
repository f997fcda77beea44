package bridge;

import android.content.Context;
import java.io.File;

/** Plain stand-in for the patch's Resources over package.zip: keeps the app's Resources, the zip and the assets path in it. */
public class PatchResources {
    public final Object resources;
    public final String assetsPath;
    public final File packageZip;

    public PatchResources(Context context, String assetsPath, File packageZip) {
        this.resources = context.getResources();
        this.assetsPath = assetsPath;
        this.packageZip = packageZip;
    }
}
