/*
 * Handles the ready command. It forwards whether the data's status is "ok" as a Ready event and,
 * on success, reports an activation analytics event. That event carries a screen and a portal
 * mode, both derived from the auth step in the params. Login steps are split further by their
 * login properties, while every other step maps to a fixed value.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.AuthStep
import com.yandex.passport.internal.sloth.SlothChannels
import com.yandex.passport.internal.sloth.SlothEvent
import com.yandex.passport.internal.sloth.SlothEventReporter
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.sloth.SlothEvent2
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.StatusOkResult
import com.yandex.passport.internal.sloth.command.data.ReadyData
import com.yandex.passport.internal.ui.domik.webam.WebAmVariant
import com.yandex.passport.internal.ui.domik.webam.WebamScreen
import result.Result

internal class ReadyCommandPerformer(
    private val params: SlothParams,
    private val eventSender: SlothChannels,
    private val reporter: SlothEventReporter,
    private val flagRepository: FlagResolverChain,
) : CommandPerformer<ReadyData> {

    override suspend fun perform(commandData: ReadyData): Result<CommandResult, CommandError> {
        // Any status other than the exact string "ok", including one that differs only in case,
        // counts as failure.
        val success = commandData.status == "ok"
        // The Ready event is sent on both outcomes; only the analytics report depends on success,
        // and the command itself always returns StatusOkResult.
        eventSender.sendEvent(SlothEvent.Ready(success))
        if (success) {
            reporter.reportEvent(
                SlothEvent2.ActivatedEvent(
                    resolveWebamScreen(params.variant),
                    resolvePortalMode(params.variant)
                )
            )
        }
        return Result.success(StatusOkResult)
    }

    /**
     * The first matching branch wins. For example, a login with both bindPhoneProperties and a uid
     * resolves to PhoneConfirm, not Relogin, and Auth is the fallback when no branch matches.
     */
    fun resolveLoginWebamScreen(properties: LoginProperties): WebamScreen = when {
        properties.bindPhoneProperties != null -> WebamScreen.PhoneConfirm
        properties.turboAuthParams != null -> WebamScreen.Turbo
        properties.isRegistrationOnly -> WebamScreen.Registration
        properties.isPhonish -> WebamScreen.Phonish
        properties.uid != null -> WebamScreen.Relogin
        else -> WebamScreen.Auth
    }

    fun resolveWebamScreen(variant: AuthStep): WebamScreen {
        return when (variant) {
            is AuthStep.Login -> resolveLoginWebamScreen(variant.loginProperties)
            is AuthStep.AccountUpgrade -> WebamScreen.Upgrade
            is AuthStep.ChildrenChallenge -> WebamScreen.ChildrenChallenge
            is AuthStep.UrlWithTheme -> WebamScreen.Pedobear
        }
    }

    /**
     * Neophonish needs both an account filter that includes PHONISH and a true turnMailingAcceptOn
     * flag; if either is missing, the result is Portal.
     */
    fun resolveLoginPortalMode(properties: LoginProperties): WebAmVariant =
        if (properties.filter.includes(AccountType.PHONISH)
            && flagRepository[FeatureFlags.turnMailingAcceptOn]) {
            WebAmVariant.Neophonish
        } else {
            WebAmVariant.Portal
        }

    fun resolvePortalMode(variant: AuthStep): WebAmVariant {
        return when(variant) {
            is AuthStep.Login -> resolveLoginPortalMode(variant.loginProperties)
            is AuthStep.AccountUpgrade,
            is AuthStep.ChildrenChallenge,
            is AuthStep.UrlWithTheme -> WebAmVariant.Nothing
        }
    }
}
