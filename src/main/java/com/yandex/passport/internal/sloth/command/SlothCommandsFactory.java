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
import le.a_2;
import uc.e_2;

/**
 * Assembles a CommandDispatcher from twenty performer providers. The constructor, create, get and
 * newInstance list the twenty values in one fixed order, and that order must match
 * CommandDispatcher's constructor. Every performer type is distinct, so a misplaced argument fails
 * to compile instead of wiring the wrong performer. Adding or removing a performer means changing
 * all four lists together.
 */
public final class SlothCommandsFactory implements e_2<CommandDispatcher> {
    public final a_2<AppSignatureCommandPerformer> appSignatureCommandPerformerProvider;
    public final a_2<ChooseAccountCommandPerformer> chooseAccountCommandPerformerProvider;
    public final a_2<ClientCredentialsCommandPerformer> clientCredentialsCommandPerformerProvider;
    /**
     * Field names do not follow the types here: performersProvider supplies CloseCommandPerformer2
     * and webViewPerformerProvider supplies CloseCommandPerformer. Fields are declared in a
     * different order from the constructor parameters; only the parameter order affects wiring.
     */
    public final a_2<CloseCommandPerformer2> performersProvider;
    public final a_2<ConditionsMetCommandPerformer> conditionsMetCommandPerformerProvider;
    public final a_2<CloseCommandPerformer> webViewPerformerProvider;
    public final a_2<DeviceInfoCommandPerformer> deviceInfoCommandPerformerProvider;
    public final a_2<FinishCommandPerformer> finishCommandPerformerProvider;
    public final a_2<FixedResultCommandPerformer> fixedResultCommandPerformerProvider;
    public final a_2<GetOtpPerformer> getOtpPerformerProvider;
    public final a_2<GetSmsPerformer> getSmsPerformerProvider;
    public final a_2<NotImplementedCommandPerformer> notImplementedCommandPerformerProvider;
    public final a_2<ReadyCommandPerformer> readyCommandPerformerProvider;
    public final a_2<SamlSsoAuthPerformer> samlSsoAuthPerformerProvider;
    public final a_2<SavedExperimentsCommandPerformer> savedExperimentsCommandPerformerProvider;
    public final a_2<ShowDebugInfoCommandPerformer> showDebugInfoCommandPerformerProvider;
    public final a_2<SocialAuthCommandPerformer> socialAuthCommandPerformerProvider;
    public final a_2<StorePhoneNumberCommandPerformer> storePhoneNumberCommandPerformerProvider;
    public final a_2<WebAmEulaCommandPerformer> webAmEulaCommandPerformerProvider;
    public final a_2<XTokenCommandPerformer> xTokenCommandPerformerProvider;

    /**
     * Takes providers rather than performers, so no performer is read until get(). No argument is
     * checked: a null provider is stored as is and throws a NullPointerException on the first
     * get().
     */
    public SlothCommandsFactory(a_2<CloseCommandPerformer2> performersProvider, a_2<CloseCommandPerformer> webViewPerformerProvider, a_2<ReadyCommandPerformer> readyCommandPerformerProvider, a_2<GetSmsPerformer> getSmsPerformerProvider, a_2<AppSignatureCommandPerformer> appSignatureCommandPerformerProvider, a_2<XTokenCommandPerformer> xTokenCommandPerformerProvider, a_2<ClientCredentialsCommandPerformer> clientCredentialsCommandPerformerProvider, a_2<DeviceInfoCommandPerformer> deviceInfoCommandPerformerProvider, a_2<SavedExperimentsCommandPerformer> savedExperimentsCommandPerformerProvider, a_2<ConditionsMetCommandPerformer> conditionsMetCommandPerformerProvider, a_2<ShowDebugInfoCommandPerformer> showDebugInfoCommandPerformerProvider, a_2<StorePhoneNumberCommandPerformer> storePhoneNumberCommandPerformerProvider, a_2<WebAmEulaCommandPerformer> webAmEulaCommandPerformerProvider, a_2<GetOtpPerformer> getOtpPerformerProvider, a_2<ChooseAccountCommandPerformer> chooseAccountCommandPerformerProvider, a_2<SocialAuthCommandPerformer> socialAuthCommandPerformerProvider, a_2<SamlSsoAuthPerformer> samlSsoAuthPerformerProvider, a_2<FinishCommandPerformer> finishCommandPerformerProvider, a_2<FixedResultCommandPerformer> fixedResultCommandPerformerProvider, a_2<NotImplementedCommandPerformer> notImplementedCommandPerformerProvider) {
        this.performersProvider = performersProvider;
        this.webViewPerformerProvider = webViewPerformerProvider;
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
        return newInstance(this.performersProvider.get(), this.webViewPerformerProvider.get(), this.readyCommandPerformerProvider.get(), this.getSmsPerformerProvider.get(), this.appSignatureCommandPerformerProvider.get(), this.xTokenCommandPerformerProvider.get(), this.clientCredentialsCommandPerformerProvider.get(), this.deviceInfoCommandPerformerProvider.get(), this.savedExperimentsCommandPerformerProvider.get(), this.conditionsMetCommandPerformerProvider.get(), this.showDebugInfoCommandPerformerProvider.get(), this.storePhoneNumberCommandPerformerProvider.get(), this.webAmEulaCommandPerformerProvider.get(), this.getOtpPerformerProvider.get(), this.chooseAccountCommandPerformerProvider.get(), this.socialAuthCommandPerformerProvider.get(), this.samlSsoAuthPerformerProvider.get(), this.finishCommandPerformerProvider.get(), this.fixedResultCommandPerformerProvider.get(), this.notImplementedCommandPerformerProvider.get());
    }

    /**
     * Static equivalent of the constructor. It adds no caching, so each call yields a separate
     * factory.
     */
    public static SlothCommandsFactory create(a_2<CloseCommandPerformer2> performersProvider, a_2<CloseCommandPerformer> webViewPerformerProvider, a_2<ReadyCommandPerformer> readyCommandPerformerProvider, a_2<GetSmsPerformer> getSmsPerformerProvider, a_2<AppSignatureCommandPerformer> appSignatureCommandPerformerProvider, a_2<XTokenCommandPerformer> xTokenCommandPerformerProvider, a_2<ClientCredentialsCommandPerformer> clientCredentialsCommandPerformerProvider, a_2<DeviceInfoCommandPerformer> deviceInfoCommandPerformerProvider, a_2<SavedExperimentsCommandPerformer> savedExperimentsCommandPerformerProvider, a_2<ConditionsMetCommandPerformer> conditionsMetCommandPerformerProvider, a_2<ShowDebugInfoCommandPerformer> showDebugInfoCommandPerformerProvider, a_2<StorePhoneNumberCommandPerformer> storePhoneNumberCommandPerformerProvider, a_2<WebAmEulaCommandPerformer> webAmEulaCommandPerformerProvider, a_2<GetOtpPerformer> getOtpPerformerProvider, a_2<ChooseAccountCommandPerformer> chooseAccountCommandPerformerProvider, a_2<SocialAuthCommandPerformer> socialAuthCommandPerformerProvider, a_2<SamlSsoAuthPerformer> samlSsoAuthPerformerProvider, a_2<FinishCommandPerformer> finishCommandPerformerProvider, a_2<FixedResultCommandPerformer> fixedResultCommandPerformerProvider, a_2<NotImplementedCommandPerformer> notImplementedCommandPerformerProvider) {
        return new SlothCommandsFactory(performersProvider, webViewPerformerProvider, readyCommandPerformerProvider, getSmsPerformerProvider, appSignatureCommandPerformerProvider, xTokenCommandPerformerProvider, clientCredentialsCommandPerformerProvider, deviceInfoCommandPerformerProvider, savedExperimentsCommandPerformerProvider, conditionsMetCommandPerformerProvider, showDebugInfoCommandPerformerProvider, storePhoneNumberCommandPerformerProvider, webAmEulaCommandPerformerProvider, getOtpPerformerProvider, chooseAccountCommandPerformerProvider, socialAuthCommandPerformerProvider, samlSsoAuthPerformerProvider, finishCommandPerformerProvider, fixedResultCommandPerformerProvider, notImplementedCommandPerformerProvider);
    }

    /**
     * Builds a dispatcher straight from ready performers and skips the providers. Callers must
     * keep this exact argument order; this method passes the arguments through unchanged.
     */
    public static CommandDispatcher newInstance(CloseCommandPerformer2 closeCommandPerformer2, CloseCommandPerformer closeCommandPerformer, ReadyCommandPerformer readyCommandPerformer, GetSmsPerformer getSmsPerformer, AppSignatureCommandPerformer appSignatureCommandPerformer, XTokenCommandPerformer xTokenCommandPerformer, ClientCredentialsCommandPerformer clientCredentialsCommandPerformer, DeviceInfoCommandPerformer deviceInfoCommandPerformer, SavedExperimentsCommandPerformer savedExperimentsCommandPerformer, ConditionsMetCommandPerformer conditionsMetCommandPerformer, ShowDebugInfoCommandPerformer showDebugInfoCommandPerformer, StorePhoneNumberCommandPerformer storePhoneNumberCommandPerformer, WebAmEulaCommandPerformer webAmEulaCommandPerformer, GetOtpPerformer getOtpPerformer, ChooseAccountCommandPerformer chooseAccountCommandPerformer, SocialAuthCommandPerformer socialAuthCommandPerformer, SamlSsoAuthPerformer samlSsoAuthPerformer, FinishCommandPerformer finishCommandPerformer, FixedResultCommandPerformer fixedResultCommandPerformer, NotImplementedCommandPerformer notImplementedCommandPerformer) {
        return new CommandDispatcher(closeCommandPerformer2, closeCommandPerformer, readyCommandPerformer, getSmsPerformer, appSignatureCommandPerformer, xTokenCommandPerformer, clientCredentialsCommandPerformer, deviceInfoCommandPerformer, savedExperimentsCommandPerformer, conditionsMetCommandPerformer, showDebugInfoCommandPerformer, storePhoneNumberCommandPerformer, webAmEulaCommandPerformer, getOtpPerformer, chooseAccountCommandPerformer, socialAuthCommandPerformer, samlSsoAuthPerformer, finishCommandPerformer, fixedResultCommandPerformer, notImplementedCommandPerformer);
    }
}
