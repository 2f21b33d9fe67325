package unnamed;

public final class MeetingsUseCase extends UseCase<ChatRequest, Boolean> {
    public final TelemostController.CallFeatures meetingsInteractor;

    public MeetingsUseCase(Dispatchers2 dispatchers, TelemostController.CallFeatures callFeatures) {
        Intrinsics.checkNotNullParameter(dispatchers, "dispatchers");
        Intrinsics.checkNotNullParameter(callFeatures, "meetingsInteractor");
        super(dispatchers.io());
        this.meetingsInteractor = callFeatures;
    }

    @Override
    public Flow<Boolean> createFlow(ChatRequest params) {
        Intrinsics.checkNotNullParameter(params, "params");
        Flow<Boolean> isSupported = this.meetingsInteractor.isSupported(params);
        return isSupported;
    }
}
