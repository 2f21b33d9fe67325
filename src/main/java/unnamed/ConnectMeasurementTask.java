/*
 * Connects the SDK to the measurement service and sends it one initialization request. doRun first
 * decides whether the app id, origin and log tag may be passed on; if not, all three are sent as
 * null. It then creates the service, stores it on the SDK, and stops with a warning if none was
 * created. Otherwise it reads the local and remote versions of the measurement dynamite module and
 * passes them, with the params and context info, to initialize. Any exception along the way goes
 * to reportError instead of escaping.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ConnectMeasurementTask extends MeasurementTask {
    public final MeasurementSdk sdk;
    public final String appId;
    public final String origin;
    public final Context context;
    public final Bundle params;

    public ConnectMeasurementTask(MeasurementSdk sdk, String appId, String origin, Context context, Bundle params) {
        super(sdk, true);

        this.sdk = sdk;
        this.appId = appId;
        this.origin = origin;
        this.context = context;
        this.params = params;
    }

    @Override
    public final void doRun() {
        String checkedAppId;
        String checkedOrigin;
        String logTag;
        try {
            // The three values are forwarded together or not at all, so the request never mixes a
            // real id with a null tag.
            if (MeasurementSdk.shouldPassIds(sdk, appId, origin)) {
                checkedOrigin = origin;
                checkedAppId = appId;
                logTag = MeasurementSdk.getTag(sdk);
            } else {
                logTag = null;
                checkedAppId = null;
                checkedOrigin = null;
            }
            Checks.checkNotNull(context);
            // The service is stored on the SDK before the null check, so a failed connect leaves
            // null there for later readers of getService.
            MeasurementSdk.setService(sdk, sdk.createService(context, true));
            if (MeasurementSdk.getService(sdk) == null) {
                Log.w(MeasurementSdk.getTag(sdk), "Failed to connect to measurement client.");
                return;
            }
            int localVersion = DynamiteModule.a(context, "com.google.android.gms.measurement.dynamite");
            int remoteVersion = DynamiteModule.b(context, "com.google.android.gms.measurement.dynamite");
            // The request carries the higher of the two versions and whether the local one is
            // newer: local 5 and remote 3 give 5 and true, while local 3 and remote 3 give 3 and
            // false.
            int max = Math.max(localVersion, remoteVersion);
            InitializationRequest request = new InitializationRequest(77000L, max, remoteVersion < localVersion, logTag, checkedAppId, checkedOrigin, params, ContextHelper.getInfo(context));
            Checks.checkNotNull(MeasurementSdk.getService(sdk)).initialize(ObjectWrapper.wrap(context), request, this.initArgument);
        } catch (Exception e) {
            MeasurementSdk.reportError(sdk, e, true, false);
        }
    }
}
