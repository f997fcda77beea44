/*
 * Captures the device brand and model from Build when constructed.
 */
package device;

import android.os.Build;

public class DeviceInfo {
    public final String brand = Build.BRAND;
    public final String model = Build.MODEL;
}
