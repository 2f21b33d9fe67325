/*
 * Builds the set-current-account model from five providers. get() reads the uid, the view model,
 * the challenge helper, the use case and the current-account holder from their providers, then
 * passes them to newInstance, which calls the model's constructor. create() only stores the
 * providers, and the factory keeps no model of its own.
 */
package unnamed;

import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the set-current-account model of one account (its uid and view model fixed by the component); each get() builds a new model.
 */
public final class SetCurrentAccountModelFactory implements Factory<SetCurrentAccountModel> {
    /**
     * These fields are read only inside get(). So the uid and view model that the component binds
     * when it is built are fetched at each call, not when the factory is made.
     */
    public final Provider<PassportUid> uidProvider;
    public final Provider<SetCurrentAccountViewModel> viewModelProvider;
    public final Provider<ChallengeHelper> challengeHelperProvider;
    public final Provider<SetCurrentAccountUseCase> setCurrentAccountUseCaseProvider;
    public final Provider<MasterAccountHolder> currentAccountManagerProvider;

    public SetCurrentAccountModelFactory(Provider<PassportUid> uidProvider, Provider<SetCurrentAccountViewModel> viewModelProvider, Provider<ChallengeHelper> challengeHelperProvider, Provider<SetCurrentAccountUseCase> setCurrentAccountUseCaseProvider, Provider<MasterAccountHolder> currentAccountManagerProvider) {
        this.uidProvider = uidProvider;
        this.viewModelProvider = viewModelProvider;
        this.challengeHelperProvider = challengeHelperProvider;
        this.setCurrentAccountUseCaseProvider = setCurrentAccountUseCaseProvider;
        this.currentAccountManagerProvider = currentAccountManagerProvider;
    }

    public static SetCurrentAccountModelFactory create(Provider<PassportUid> uidProvider, Provider<SetCurrentAccountViewModel> viewModelProvider, Provider<ChallengeHelper> challengeHelperProvider, Provider<SetCurrentAccountUseCase> setCurrentAccountUseCaseProvider, Provider<MasterAccountHolder> currentAccountManagerProvider) {
        return new SetCurrentAccountModelFactory(uidProvider, viewModelProvider, challengeHelperProvider, setCurrentAccountUseCaseProvider, currentAccountManagerProvider);
    }

    /**
     * Callers that already hold all five values can build a model here without providers. get()
     * goes through this same method, so both paths construct the model the same way.
     */
    public static SetCurrentAccountModel newInstance(PassportUid uid, SetCurrentAccountViewModel viewModel, ChallengeHelper challengeHelper, SetCurrentAccountUseCase setCurrentAccountUseCase, MasterAccountHolder currentAccountManager) {
        return new SetCurrentAccountModel(uid, viewModel, challengeHelper, setCurrentAccountUseCase, currentAccountManager);
    }

    @Override
    public SetCurrentAccountModel get() {
        // The providers are called in the order of the constructor's parameters. If any provider
        // throws, get() fails before a model is constructed.
        return newInstance(this.uidProvider.get(), this.viewModelProvider.get(), this.challengeHelperProvider.get(), this.setCurrentAccountUseCaseProvider.get(), this.currentAccountManagerProvider.get());
    }
}
