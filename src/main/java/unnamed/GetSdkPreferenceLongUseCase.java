/*
 * Use case with no parameters whose observable is the store's currentOrganizationFlow, run on the
 * main dispatcher passed to UseCase4.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

public final class GetSdkPreferenceLongUseCase extends UseCase4<Unit, Long> {
    public final SdkPreferenceStore sdkPreferenceStore;

    public GetSdkPreferenceLongUseCase(Dispatchers2 dispatchers, SdkPreferenceStore sdkPreferenceStore) {
        // getMain() is evaluated before the null check below, so a null dispatchers fails here
        // with a plain NullPointerException.
        super(dispatchers.getMain());
        Intrinsics.checkNotNullParameter(dispatchers, "dispatchers");
        Intrinsics.checkNotNullParameter(sdkPreferenceStore, "sdkPreferenceStore");
        this.sdkPreferenceStore = sdkPreferenceStore;
    }

    @Override
    public Flow<Long> createObservable(Unit params) {
        Intrinsics.checkNotNullParameter(params, "params");
        return this.sdkPreferenceStore.currentOrganizationFlow();
    }
}
