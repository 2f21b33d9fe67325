/*
 * Reports whether meetings are supported for a chat. run passes the ChatRequest to
 * CallFeatures.isSupported and returns its Flow of Boolean, and the use case is built on the IO
 * dispatcher passed to the superclass.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

public final class MeetingsUseCase extends UseCase<ChatRequest, Boolean> {
    public final TelemostController.CallFeatures meetingsInteractor;

    public MeetingsUseCase(Dispatchers2 dispatchers, TelemostController.CallFeatures callFeatures) {
        super(dispatchers.getIo());
        Intrinsics.checkNotNullParameter(dispatchers, "dispatchers");
        Intrinsics.checkNotNullParameter(callFeatures, "meetingsInteractor");
        this.meetingsInteractor = callFeatures;
    }

    @Override
    public Flow<Boolean> run(ChatRequest params) {
        Intrinsics.checkNotNullParameter(params, "params");
        return this.meetingsInteractor.isSupported(params);
    }
}
