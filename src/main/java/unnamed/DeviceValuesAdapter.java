/*
 * Adapts a DeviceValuesSource to DefaultValuesProvider by passing the device type and version
 * lookups, with the caller's context, straight to the delegate.
 */
package unnamed;

import android.content.Context;

import com.yandex.metrica.rtm.service.DefaultValuesProvider;

public class DeviceValuesAdapter implements DefaultValuesProvider {

    /**
     * Does all the work; this class adds no caching or defaults.
     */
    public final DeviceValuesSource delegate;

    public DeviceValuesAdapter(DeviceValuesSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getDeviceType(Context context) {
        return delegate.getDeviceType(context);
    }

    @Override
    public String getVersion(Context context) {
        return delegate.getVersion(context);
    }
}
