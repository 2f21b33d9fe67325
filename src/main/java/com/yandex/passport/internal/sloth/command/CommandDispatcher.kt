/*
 * Routes each parsed JS command to the performer registered for its method and runs that performer
 * on the command's data. The constructor takes one performer per handled method. findPerformer
 * chooses one with an exhaustive `when` over CommandMethod, and execute chains that lookup with
 * the suspending perform call, returning its Result unchanged. Commands come from
 * JsCommandParser.createCommand, which picks each method's data type. The performer wired to that
 * method here must accept exactly that type, because nothing checks it at compile time.
 */
package com.yandex.passport.internal.sloth.command

import com.yandex.passport.internal.sloth.command.performers.ChooseAccountCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.ClientCredentialsCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.CloseCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.CloseCommandPerformer2
import com.yandex.passport.internal.sloth.command.performers.ConditionsMetCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.DeviceInfoCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.FinishCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.FixedResultCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.GetOtpPerformer
import com.yandex.passport.internal.sloth.command.performers.GetSmsPerformer
import com.yandex.passport.internal.sloth.command.performers.NotImplementedCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.ReadyCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.SamlSsoAuthPerformer
import com.yandex.passport.internal.sloth.command.performers.SavedExperimentsCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.ShowDebugInfoCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.SocialAuthCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.StorePhoneNumberCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.WebAmEulaCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.XTokenCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.AppSignatureCommandPerformer
import result.Result

/**
 * Holds one performer per handled method as a public property, so callers can also reach a
 * specific performer directly. No command state is kept between calls, so the same dispatcher
 * serves every command.
 */
internal class CommandDispatcher(
    val stub: CloseCommandPerformer2,
    val close: CloseCommandPerformer,
    val ready: ReadyCommandPerformer,
    val getSms: GetSmsPerformer,
    val getSmsDebug: AppSignatureCommandPerformer,
    val getXTokenClientId: XTokenCommandPerformer,
    val requestMagicLinkParams: ClientCredentialsCommandPerformer,
    val getPhoneRegionCode: DeviceInfoCommandPerformer,
    val requestSavedExperiments: SavedExperimentsCommandPerformer,
    val sendMetrics: ConditionsMetCommandPerformer,
    val showDebugInfo: ShowDebugInfoCommandPerformer,
    val storePhoneNumber: StorePhoneNumberCommandPerformer,
    val getCustomEulaStrings: WebAmEulaCommandPerformer,
    val getOtp: GetOtpPerformer,
    val chooseAccount: ChooseAccountCommandPerformer,
    val socialAuth: SocialAuthCommandPerformer,
    val samlSsoAuth: SamlSsoAuthPerformer,
    val requestLoginCredentials: FinishCommandPerformer,
    val saveLoginCredentials: FixedResultCommandPerformer,
    val beginChangePasswordFlow: NotImplementedCommandPerformer,
) {

    /**
     * The result of `when` is typed only as a common CommandPerformer supertype, and D is erased
     * at runtime. The unchecked cast therefore cannot verify that a performer accepts the
     * command's data type. The pairing of each method with a matching performer type is kept by
     * hand, together with the branches of JsCommandParser.createCommand.
     */
    @Suppress("UNCHECKED_CAST")
    fun <D> findPerformer(command: JsCommand<D>): CommandPerformer<D> {
        // Because `when` is exhaustive over the CommandMethod enum, adding a new enum value forces
        // a new branch here and in JsCommandParser.createCommand before the code compiles.
        return when (command.method) {
            CommandMethod.Stub -> stub
            CommandMethod.Ready -> ready
            CommandMethod.GetSms -> getSms
            CommandMethod.DebugOnlyGetVerificationHashForSms -> getSmsDebug
            CommandMethod.Close -> close
            CommandMethod.GetXTokenClientId -> getXTokenClientId
            CommandMethod.RequestMagicLinkParams -> requestMagicLinkParams
            CommandMethod.GetPhoneRegionCode -> getPhoneRegionCode
            CommandMethod.RequestSavedExperiments -> requestSavedExperiments
            CommandMethod.SendMetrics -> sendMetrics
            CommandMethod.ShowDebugInfo -> showDebugInfo
            CommandMethod.StorePhoneNumber -> storePhoneNumber
            CommandMethod.GetCustomEulaStrings -> getCustomEulaStrings
            CommandMethod.GetOtp -> getOtp
            CommandMethod.ChooseAccount -> chooseAccount
            CommandMethod.SocialAuth -> socialAuth
            CommandMethod.SamlSsoAuth -> samlSsoAuth
            CommandMethod.RequestLoginCredentials -> requestLoginCredentials
            CommandMethod.SaveLoginCredentials -> saveLoginCredentials
            CommandMethod.RequestPhoneNumberHint -> TODO("not implemented in sloth")
            CommandMethod.SetPopupSize -> TODO("not implemented in sloth")
            CommandMethod.BeginChangePasswordFlow -> beginChangePasswordFlow
            CommandMethod.PrimaryActionTriggered -> TODO("not implemented in sloth")
        } as CommandPerformer<D>
    }

    /**
     * Looks up the performer first, so any exception raised by findPerformer comes before perform
     * is ever called. Otherwise the performer's success or CommandError is passed straight back to
     * the caller.
     */
    suspend fun <D> execute(command: JsCommand<D>): Result<CommandResult, CommandError> {
        return findPerformer(command).perform(command.data)
    }
}
