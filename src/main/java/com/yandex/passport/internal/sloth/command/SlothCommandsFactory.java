/*
 * Assembles the CommandDispatcher from twenty command performers, one per provider. The
 * constructor and create only store providers; each get() asks all twenty providers for a value in
 * parameter order and passes the results by position to newInstance, which calls
 * CommandDispatcher's constructor. Every performer type here is one that another factory in this
 * package produces, for example CloseCommandPerformer2 from PerformerFactoryN and
 * ReadyCommandPerformer from FlagsHandlerFactory. The order that matters is the parameter order
 * shared by the constructor, create, get, newInstance and the CommandDispatcher call.
 */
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

public final class SlothCommandsFactory implements Factory<CommandDispatcher> {
    /**
     * Each field is read only in get(); match a field to its slot by its provider type, e.g. this
     * one supplies AppSignatureCommandPerformer, which goes to slot five.
     */
    public final Provider<AppSignatureCommandPerformer> getSmsDebugProvider;
    public final Provider<ChooseAccountCommandPerformer> chooseAccountProvider;
    public final Provider<ClientCredentialsCommandPerformer> requestMagicLinkParamsProvider;
    /**
     * Fields are declared in a different order from the constructor parameters; only the
     * parameter order affects wiring.
     */
    public final Provider<CloseCommandPerformer2> stubProvider;
    public final Provider<ConditionsMetCommandPerformer> sendMetricsProvider;
    public final Provider<CloseCommandPerformer> closeProvider;
    public final Provider<DeviceInfoCommandPerformer> getPhoneRegionCodeProvider;
    public final Provider<FinishCommandPerformer> requestLoginCredentialsProvider;
    public final Provider<FixedResultCommandPerformer> saveLoginCredentialsProvider;
    public final Provider<GetOtpPerformer> getOtpProvider;
    public final Provider<GetSmsPerformer> getSmsProvider;
    public final Provider<NotImplementedCommandPerformer> beginChangePasswordFlowProvider;
    public final Provider<ReadyCommandPerformer> readyProvider;
    public final Provider<SamlSsoAuthPerformer> samlSsoAuthProvider;
    public final Provider<SavedExperimentsCommandPerformer> requestSavedExperimentsProvider;
    public final Provider<ShowDebugInfoCommandPerformer> showDebugInfoProvider;
    public final Provider<SocialAuthCommandPerformer> socialAuthProvider;
    public final Provider<StorePhoneNumberCommandPerformer> storePhoneNumberProvider;
    public final Provider<WebAmEulaCommandPerformer> getCustomEulaStringsProvider;
    public final Provider<XTokenCommandPerformer> getXTokenClientIdProvider;

    /**
     * Twenty slots in a fixed order, starting 1 CloseCommandPerformer2, 2 CloseCommandPerformer, 3
     * ReadyCommandPerformer, 4 GetSmsPerformer, 5 AppSignatureCommandPerformer and ending 20
     * NotImplementedCommandPerformer. A new performer must be inserted at the same slot in the
     * constructor, create, get, newInstance and the CommandDispatcher call. The compiler rejects a
     * swap of two slots only when neither type is assignable to the other.
     */
    public SlothCommandsFactory(Provider<CloseCommandPerformer2> stubProvider, Provider<CloseCommandPerformer> closeProvider, Provider<ReadyCommandPerformer> readyProvider, Provider<GetSmsPerformer> getSmsProvider, Provider<AppSignatureCommandPerformer> getSmsDebugProvider, Provider<XTokenCommandPerformer> getXTokenClientIdProvider, Provider<ClientCredentialsCommandPerformer> requestMagicLinkParamsProvider, Provider<DeviceInfoCommandPerformer> getPhoneRegionCodeProvider, Provider<SavedExperimentsCommandPerformer> requestSavedExperimentsProvider, Provider<ConditionsMetCommandPerformer> sendMetricsProvider, Provider<ShowDebugInfoCommandPerformer> showDebugInfoProvider, Provider<StorePhoneNumberCommandPerformer> storePhoneNumberProvider, Provider<WebAmEulaCommandPerformer> getCustomEulaStringsProvider, Provider<GetOtpPerformer> getOtpProvider, Provider<ChooseAccountCommandPerformer> chooseAccountProvider, Provider<SocialAuthCommandPerformer> socialAuthProvider, Provider<SamlSsoAuthPerformer> samlSsoAuthProvider, Provider<FinishCommandPerformer> requestLoginCredentialsProvider, Provider<FixedResultCommandPerformer> saveLoginCredentialsProvider, Provider<NotImplementedCommandPerformer> beginChangePasswordFlowProvider) {
        // Plain assignments with no null check and no get() call, so no performer is built at
        // construction and a null provider shows up as a NullPointerException in get(), not here.
        this.stubProvider = stubProvider;
        this.closeProvider = closeProvider;
        this.readyProvider = readyProvider;
        this.getSmsProvider = getSmsProvider;
        this.getSmsDebugProvider = getSmsDebugProvider;
        this.getXTokenClientIdProvider = getXTokenClientIdProvider;
        this.requestMagicLinkParamsProvider = requestMagicLinkParamsProvider;
        this.getPhoneRegionCodeProvider = getPhoneRegionCodeProvider;
        this.requestSavedExperimentsProvider = requestSavedExperimentsProvider;
        this.sendMetricsProvider = sendMetricsProvider;
        this.showDebugInfoProvider = showDebugInfoProvider;
        this.storePhoneNumberProvider = storePhoneNumberProvider;
        this.getCustomEulaStringsProvider = getCustomEulaStringsProvider;
        this.getOtpProvider = getOtpProvider;
        this.chooseAccountProvider = chooseAccountProvider;
        this.socialAuthProvider = socialAuthProvider;
        this.samlSsoAuthProvider = samlSsoAuthProvider;
        this.requestLoginCredentialsProvider = requestLoginCredentialsProvider;
        this.saveLoginCredentialsProvider = saveLoginCredentialsProvider;
        this.beginChangePasswordFlowProvider = beginChangePasswordFlowProvider;
    }

    @Override
    public CommandDispatcher get() {
        // Java evaluates the twenty get() calls left to right, so CloseCommandPerformer2 is
        // requested first and NotImplementedCommandPerformer last. If, say, the fourth provider
        // (GetSmsPerformer) throws, the three performers already built are dropped, the sixteen
        // later providers are never called and the exception propagates. Nothing is cached here,
        // so whether two get() calls share performers depends on each provider.
        return newInstance(this.stubProvider.get(), this.closeProvider.get(), this.readyProvider.get(), this.getSmsProvider.get(), this.getSmsDebugProvider.get(), this.getXTokenClientIdProvider.get(), this.requestMagicLinkParamsProvider.get(), this.getPhoneRegionCodeProvider.get(), this.requestSavedExperimentsProvider.get(), this.sendMetricsProvider.get(), this.showDebugInfoProvider.get(), this.storePhoneNumberProvider.get(), this.getCustomEulaStringsProvider.get(), this.getOtpProvider.get(), this.chooseAccountProvider.get(), this.socialAuthProvider.get(), this.samlSsoAuthProvider.get(), this.requestLoginCredentialsProvider.get(), this.saveLoginCredentialsProvider.get(), this.beginChangePasswordFlowProvider.get());
    }

    /**
     * Static counterpart of the constructor with the same twenty-provider order; it builds
     * nothing, so it can run before any provider is able to deliver a value.
     */
    public static SlothCommandsFactory create(Provider<CloseCommandPerformer2> stubProvider, Provider<CloseCommandPerformer> closeProvider, Provider<ReadyCommandPerformer> readyProvider, Provider<GetSmsPerformer> getSmsProvider, Provider<AppSignatureCommandPerformer> getSmsDebugProvider, Provider<XTokenCommandPerformer> getXTokenClientIdProvider, Provider<ClientCredentialsCommandPerformer> requestMagicLinkParamsProvider, Provider<DeviceInfoCommandPerformer> getPhoneRegionCodeProvider, Provider<SavedExperimentsCommandPerformer> requestSavedExperimentsProvider, Provider<ConditionsMetCommandPerformer> sendMetricsProvider, Provider<ShowDebugInfoCommandPerformer> showDebugInfoProvider, Provider<StorePhoneNumberCommandPerformer> storePhoneNumberProvider, Provider<WebAmEulaCommandPerformer> getCustomEulaStringsProvider, Provider<GetOtpPerformer> getOtpProvider, Provider<ChooseAccountCommandPerformer> chooseAccountProvider, Provider<SocialAuthCommandPerformer> socialAuthProvider, Provider<SamlSsoAuthPerformer> samlSsoAuthProvider, Provider<FinishCommandPerformer> requestLoginCredentialsProvider, Provider<FixedResultCommandPerformer> saveLoginCredentialsProvider, Provider<NotImplementedCommandPerformer> beginChangePasswordFlowProvider) {
        return new SlothCommandsFactory(stubProvider, closeProvider, readyProvider, getSmsProvider, getSmsDebugProvider, getXTokenClientIdProvider, requestMagicLinkParamsProvider, getPhoneRegionCodeProvider, requestSavedExperimentsProvider, sendMetricsProvider, showDebugInfoProvider, storePhoneNumberProvider, getCustomEulaStringsProvider, getOtpProvider, chooseAccountProvider, socialAuthProvider, samlSsoAuthProvider, requestLoginCredentialsProvider, saveLoginCredentialsProvider, beginChangePasswordFlowProvider);
    }

    /**
     * Takes ready-made performers and bypasses the providers; get() passes through here, so this
     * is the one place where the slot order meets CommandDispatcher's constructor.
     */
    public static CommandDispatcher newInstance(CloseCommandPerformer2 stub, CloseCommandPerformer close, ReadyCommandPerformer ready, GetSmsPerformer getSms, AppSignatureCommandPerformer getSmsDebug, XTokenCommandPerformer getXTokenClientId, ClientCredentialsCommandPerformer requestMagicLinkParams, DeviceInfoCommandPerformer getPhoneRegionCode, SavedExperimentsCommandPerformer requestSavedExperiments, ConditionsMetCommandPerformer sendMetrics, ShowDebugInfoCommandPerformer showDebugInfo, StorePhoneNumberCommandPerformer storePhoneNumber, WebAmEulaCommandPerformer getCustomEulaStrings, GetOtpPerformer getOtp, ChooseAccountCommandPerformer chooseAccount, SocialAuthCommandPerformer socialAuth, SamlSsoAuthPerformer samlSsoAuth, FinishCommandPerformer requestLoginCredentials, FixedResultCommandPerformer saveLoginCredentials, NotImplementedCommandPerformer beginChangePasswordFlow) {
        // Each argument goes to the same slot in CommandDispatcher; a new dispatcher is built on
        // every call, so two get() calls yield two distinct dispatchers even when the providers
        // return the same performers.
        return new CommandDispatcher(stub, close, ready, getSms, getSmsDebug, getXTokenClientId, requestMagicLinkParams, getPhoneRegionCode, requestSavedExperiments, sendMetrics, showDebugInfo, storePhoneNumber, getCustomEulaStrings, getOtp, chooseAccount, socialAuth, samlSsoAuth, requestLoginCredentials, saveLoginCredentials, beginChangePasswordFlow);
    }
}
