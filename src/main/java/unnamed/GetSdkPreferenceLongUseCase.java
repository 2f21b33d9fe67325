package unnamed;

public final class GetSdkPreferenceLongUseCase extends UseCase4<qed, Long> {
    public final SdkPreferenceStore sdkPreferenceStore;

    public GetSdkPreferenceLongUseCase(Dispatchers2 dispatchers, SdkPreferenceStore sdkPreferenceStore) {
        ei6.f(dispatchers, "dispatchers");
        ei6.f(sdkPreferenceStore, "sdkPreferenceStore");
        super(dispatchers.getMain());
        this.sdkPreferenceStore = sdkPreferenceStore;
    }

    @Override
    public wu4<Long> createObservable(qed params) {
        ei6.f(params, "params");
        return this.sdkPreferenceStore.observeLong();
    }
}
