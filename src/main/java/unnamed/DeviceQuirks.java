/*
 * Checks whether the running device's Build.DEVICE name is in a fixed set of device names.
 */
package unnamed;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class DeviceQuirks implements DisposableSink {
    public static final Set<String> SPECIAL_DEVICES = new HashSet<>(Arrays.asList(new String[]{"", "heroqltetmo", "k61v1_basic_ref"}));

    public static boolean isSpecialDevice(DeviceProperties devicePropertiesProvider) {
        // The argument is not read. Locale.US keeps the lowercasing independent of the user's
        // locale.
        return SPECIAL_DEVICES.contains(Build.DEVICE.toLowerCase(Locale.US));
    }
}
