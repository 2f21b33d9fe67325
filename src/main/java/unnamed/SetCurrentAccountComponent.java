package unnamed;

import com.yandex.passport.internal.entities.PassportUid;
import javax.inject.Provider;

/**
 * The set-current-account graph of one account: its uid and the screen's view model are bound
 * when it is built, and the session provider gives the model that switches to that account.
 */
public interface SetCurrentAccountComponent {

    Provider<SetCurrentAccountModel> getSessionProvider();

    interface Builder {
        Builder uid(PassportUid uid);

        Builder viewModel(SetCurrentAccountViewModel viewModel);

        SetCurrentAccountComponent build();
    }
}
