package com.yandex.passport.internal.sloth.command;

import com.yandex.passport.internal.sloth.command.performers.AppSignatureCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.ChooseAccountCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.ClientCredentialsCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.CloseCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.CloseCommandPerformer2;
import com.yandex.passport.internal.sloth.command.performers.ConditionsMetCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.DeviceInfoCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.FinishCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.FixedResultCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.GetOtpPerformer;
import com.yandex.passport.internal.sloth.command.performers.GetSmsPerformer;
import com.yandex.passport.internal.sloth.command.performers.NotImplementedCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.ReadyCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.SamlSsoAuthPerformer;
import com.yandex.passport.internal.sloth.command.performers.SavedExperimentsCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.ShowDebugInfoCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.SocialAuthCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.StorePhoneNumberCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.WebAmEulaCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.XTokenCommandPerformer;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Assembles a CommandDispatcher from twenty performer providers. The constructor, create, get and
 * newInstance list the twenty values in one fixed order, and that order must match
 * CommandDispatcher's constructor. Every performer type is distinct, so a misplaced argument fails
 * to compile instead of wiring the wrong performer. Adding or removing a performer means changing
 * all four lists together.
 */
public final class SlothCommandsFactory implements Factory<CommandDispatcher> {
    public final Provider<AppSignatureCommandPerformer> appSignatureCommandPerformerProvider;
    public final Provider<ChooseAccountCommandPerformer> chooseAccountCommandPerformerProvider;
    public final Provider<ClientCredentialsCommandPerformer> clientCredentialsCommandPerformerProvider;
    /**
     * Fields are declared in a different order from the constructor parameters; only the
     * parameter order affects wiring.
     */
    public final Provider<CloseCommandPerformer2> closeCommandPerformer2Provider;
    public final Provider<ConditionsMetCommandPerformer> conditionsMetCommandPerformerProvider;
    public final Provider<CloseCommandPerformer> closeCommandPerformerProvider;
    public final Provider<DeviceInfoCommandPerformer> deviceInfoCommandPerformerProvider;
    public final Provider<FinishCommandPerformer> finishCommandPerformerProvider;
    public final Provider<FixedResultCommandPerformer> fixedResultCommandPerformerProvider;
    public final Provider<GetOtpPerformer> getOtpPerformerProvider;
    public final Provider<GetSmsPerformer> getSmsPerformerProvider;
    public final Provider<NotImplementedCommandPerformer> notImplementedCommandPerformerProvider;
    public final Provider<ReadyCommandPerformer> readyCommandPerformerProvider;
    public final Provider<SamlSsoAuthPerformer> samlSsoAuthPerformerProvider;
    public final Provider<SavedExperimentsCommandPerformer> savedExperimentsCommandPerformerProvider;
    public final Provider<ShowDebugInfoCommandPerformer> showDebugInfoCommandPerformerProvider;
    public final Provider<SocialAuthCommandPerformer> socialAuthCommandPerformerProvider;
    public final Provider<StorePhoneNumberCommandPerformer> storePhoneNumberCommandPerformerProvider;
    public final Provider<WebAmEulaCommandPerformer> webAmEulaCommandPerformerProvider;
    public final Provider<XTokenCommandPerformer> xTokenCommandPerformerProvider;

    /**
     * Takes providers rather than performers, so no performer is read until get(). No argument is
     * checked: a null provider is stored as is and throws a NullPointerException on the first
     * get().
     */
    public SlothCommandsFactory(Provider<CloseCommandPerformer2> closeCommandPerformer2Provider, Provider<CloseCommandPerformer> closeCommandPerformerProvider, Provider<ReadyCommandPerformer> readyCommandPerformerProvider, Provider<GetSmsPerformer> getSmsPerformerProvider, Provider<AppSignatureCommandPerformer> appSignatureCommandPerformerProvider, Provider<XTokenCommandPerformer> xTokenCommandPerformerProvider, Provider<ClientCredentialsCommandPerformer> clientCredentialsCommandPerformerProvider, Provider<DeviceInfoCommandPerformer> deviceInfoCommandPerformerProvider, Provider<SavedExperimentsCommandPerformer> savedExperimentsCommandPerformerProvider, Provider<ConditionsMetCommandPerformer> conditionsMetCommandPerformerProvider, Provider<ShowDebugInfoCommandPerformer> showDebugInfoCommandPerformerProvider, Provider<StorePhoneNumberCommandPerformer> storePhoneNumberCommandPerformerProvider, Provider<WebAmEulaCommandPerformer> webAmEulaCommandPerformerProvider, Provider<GetOtpPerformer> getOtpPerformerProvider, Provider<ChooseAccountCommandPerformer> chooseAccountCommandPerformerProvider, Provider<SocialAuthCommandPerformer> socialAuthCommandPerformerProvider, Provider<SamlSsoAuthPerformer> samlSsoAuthPerformerProvider, Provider<FinishCommandPerformer> finishCommandPerformerProvider, Provider<FixedResultCommandPerformer> fixedResultCommandPerformerProvider, Provider<NotImplementedCommandPerformer> notImplementedCommandPerformerProvider) {
        this.closeCommandPerformer2Provider = closeCommandPerformer2Provider;
        this.closeCommandPerformerProvider = closeCommandPerformerProvider;
        this.readyCommandPerformerProvider = readyCommandPerformerProvider;
        this.getSmsPerformerProvider = getSmsPerformerProvider;
        this.appSignatureCommandPerformerProvider = appSignatureCommandPerformerProvider;
        this.xTokenCommandPerformerProvider = xTokenCommandPerformerProvider;
        this.clientCredentialsCommandPerformerProvider = clientCredentialsCommandPerformerProvider;
        this.deviceInfoCommandPerformerProvider = deviceInfoCommandPerformerProvider;
        this.savedExperimentsCommandPerformerProvider = savedExperimentsCommandPerformerProvider;
        this.conditionsMetCommandPerformerProvider = conditionsMetCommandPerformerProvider;
        this.showDebugInfoCommandPerformerProvider = showDebugInfoCommandPerformerProvider;
        this.storePhoneNumberCommandPerformerProvider = storePhoneNumberCommandPerformerProvider;
        this.webAmEulaCommandPerformerProvider = webAmEulaCommandPerformerProvider;
        this.getOtpPerformerProvider = getOtpPerformerProvider;
        this.chooseAccountCommandPerformerProvider = chooseAccountCommandPerformerProvider;
        this.socialAuthCommandPerformerProvider = socialAuthCommandPerformerProvider;
        this.samlSsoAuthPerformerProvider = samlSsoAuthPerformerProvider;
        this.finishCommandPerformerProvider = finishCommandPerformerProvider;
        this.fixedResultCommandPerformerProvider = fixedResultCommandPerformerProvider;
        this.notImplementedCommandPerformerProvider = notImplementedCommandPerformerProvider;
    }

    @Override
    public CommandDispatcher get() {
        // Every call reads all twenty providers, left to right in parameter order as Java
        // evaluates arguments, then builds a new dispatcher. If any provider throws, the later
        // ones are not read and no dispatcher is produced. Whether two dispatchers share a
        // performer depends only on what the providers return.
        return newInstance(this.closeCommandPerformer2Provider.get(), this.closeCommandPerformerProvider.get(), this.readyCommandPerformerProvider.get(), this.getSmsPerformerProvider.get(), this.appSignatureCommandPerformerProvider.get(), this.xTokenCommandPerformerProvider.get(), this.clientCredentialsCommandPerformerProvider.get(), this.deviceInfoCommandPerformerProvider.get(), this.savedExperimentsCommandPerformerProvider.get(), this.conditionsMetCommandPerformerProvider.get(), this.showDebugInfoCommandPerformerProvider.get(), this.storePhoneNumberCommandPerformerProvider.get(), this.webAmEulaCommandPerformerProvider.get(), this.getOtpPerformerProvider.get(), this.chooseAccountCommandPerformerProvider.get(), this.socialAuthCommandPerformerProvider.get(), this.samlSsoAuthPerformerProvider.get(), this.finishCommandPerformerProvider.get(), this.fixedResultCommandPerformerProvider.get(), this.notImplementedCommandPerformerProvider.get());
    }

    /**
     * Static equivalent of the constructor. It adds no caching, so each call yields a separate
     * factory.
     */
    public static SlothCommandsFactory create(Provider<CloseCommandPerformer2> closeCommandPerformer2Provider, Provider<CloseCommandPerformer> closeCommandPerformerProvider, Provider<ReadyCommandPerformer> readyCommandPerformerProvider, Provider<GetSmsPerformer> getSmsPerformerProvider, Provider<AppSignatureCommandPerformer> appSignatureCommandPerformerProvider, Provider<XTokenCommandPerformer> xTokenCommandPerformerProvider, Provider<ClientCredentialsCommandPerformer> clientCredentialsCommandPerformerProvider, Provider<DeviceInfoCommandPerformer> deviceInfoCommandPerformerProvider, Provider<SavedExperimentsCommandPerformer> savedExperimentsCommandPerformerProvider, Provider<ConditionsMetCommandPerformer> conditionsMetCommandPerformerProvider, Provider<ShowDebugInfoCommandPerformer> showDebugInfoCommandPerformerProvider, Provider<StorePhoneNumberCommandPerformer> storePhoneNumberCommandPerformerProvider, Provider<WebAmEulaCommandPerformer> webAmEulaCommandPerformerProvider, Provider<GetOtpPerformer> getOtpPerformerProvider, Provider<ChooseAccountCommandPerformer> chooseAccountCommandPerformerProvider, Provider<SocialAuthCommandPerformer> socialAuthCommandPerformerProvider, Provider<SamlSsoAuthPerformer> samlSsoAuthPerformerProvider, Provider<FinishCommandPerformer> finishCommandPerformerProvider, Provider<FixedResultCommandPerformer> fixedResultCommandPerformerProvider, Provider<NotImplementedCommandPerformer> notImplementedCommandPerformerProvider) {
        return new SlothCommandsFactory(closeCommandPerformer2Provider, closeCommandPerformerProvider, readyCommandPerformerProvider, getSmsPerformerProvider, appSignatureCommandPerformerProvider, xTokenCommandPerformerProvider, clientCredentialsCommandPerformerProvider, deviceInfoCommandPerformerProvider, savedExperimentsCommandPerformerProvider, conditionsMetCommandPerformerProvider, showDebugInfoCommandPerformerProvider, storePhoneNumberCommandPerformerProvider, webAmEulaCommandPerformerProvider, getOtpPerformerProvider, chooseAccountCommandPerformerProvider, socialAuthCommandPerformerProvider, samlSsoAuthPerformerProvider, finishCommandPerformerProvider, fixedResultCommandPerformerProvider, notImplementedCommandPerformerProvider);
    }

    /**
     * Builds a dispatcher straight from ready performers and skips the providers. Callers must
     * keep this exact argument order; this method passes the arguments through unchanged.
     */
    public static CommandDispatcher newInstance(CloseCommandPerformer2 closeCommandPerformer2, CloseCommandPerformer closeCommandPerformer, ReadyCommandPerformer readyCommandPerformer, GetSmsPerformer getSmsPerformer, AppSignatureCommandPerformer appSignatureCommandPerformer, XTokenCommandPerformer xTokenCommandPerformer, ClientCredentialsCommandPerformer clientCredentialsCommandPerformer, DeviceInfoCommandPerformer deviceInfoCommandPerformer, SavedExperimentsCommandPerformer savedExperimentsCommandPerformer, ConditionsMetCommandPerformer conditionsMetCommandPerformer, ShowDebugInfoCommandPerformer showDebugInfoCommandPerformer, StorePhoneNumberCommandPerformer storePhoneNumberCommandPerformer, WebAmEulaCommandPerformer webAmEulaCommandPerformer, GetOtpPerformer getOtpPerformer, ChooseAccountCommandPerformer chooseAccountCommandPerformer, SocialAuthCommandPerformer socialAuthCommandPerformer, SamlSsoAuthPerformer samlSsoAuthPerformer, FinishCommandPerformer finishCommandPerformer, FixedResultCommandPerformer fixedResultCommandPerformer, NotImplementedCommandPerformer notImplementedCommandPerformer) {
        return new CommandDispatcher(closeCommandPerformer2, closeCommandPerformer, readyCommandPerformer, getSmsPerformer, appSignatureCommandPerformer, xTokenCommandPerformer, clientCredentialsCommandPerformer, deviceInfoCommandPerformer, savedExperimentsCommandPerformer, conditionsMetCommandPerformer, showDebugInfoCommandPerformer, storePhoneNumberCommandPerformer, webAmEulaCommandPerformer, getOtpPerformer, chooseAccountCommandPerformer, socialAuthCommandPerformer, samlSsoAuthPerformer, finishCommandPerformer, fixedResultCommandPerformer, notImplementedCommandPerformer);
    }
}
