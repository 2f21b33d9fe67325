package unnamed;

import com.yandex.passport.internal.entities.PassportUid;
import javax.inject.Provider;

/**
 * The delete-forever graph of one account: its uid, whether a challenge goes first and the screen's
 * view model are bound when it is built, and the session provider gives the model that deletes it.
 */
public interface DeleteForeverComponent {

    Provider<DeleteForeverModel> getSessionProvider();

    interface Builder {
        Builder uid(PassportUid uid);

        Builder isChallengeNeeded(boolean isChallengeNeeded);

        Builder viewModel(DeleteForeverViewModelFactory viewModel);

        DeleteForeverComponent build();
    }
}
