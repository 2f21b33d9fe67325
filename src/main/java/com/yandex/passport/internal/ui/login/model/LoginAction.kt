/*
 * Defines the fixed set of inputs that drive the login flow: a sealed interface whose singleton
 * objects and data classes each carry only the values one step needs, such as properties,
 * parameters, accounts, screens or results. Because the interface is sealed, an exhaustive `when`
 * over LoginAction must handle every subtype. Data classes compare by value, so two actions with
 * equal fields are equal. ShowNewAccount(properties) on its own means no preselected account, with
 * account change, relogin and going back all allowed.
 */
package com.yandex.passport.internal.ui.login.model

import android.content.Intent
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.SlothParams

/**
 * Actions that drive the login flow.
 */
internal sealed interface LoginAction {
    /*
     * Entry points
     */

    object Initialize : LoginAction

    data class LoadAccounts(
        val loginProperties: LoginProperties,
    ) : LoginAction

    data class SortAccounts(
        val loginParameters: LoginParameters,
    ) : LoginAction

    data class Route(
        val loginParameters: LoginParameters,
    ) : LoginAction

        /*
     * Processing of a user selection of an item in the list of login options (accounts / actions).
     */
    data class AccountSelected(
        val masterAccount: MasterAccount,
    ) : LoginAction

    data class ChildSelected(
        val childAccount: AccountItem.ChildAccount,
        val loginProperties: LoginProperties,
    ) : LoginAction

    /**
     * Accepts only LoginResult.Success, so a failed result cannot be wrapped here.
     */
    data class ClientTokenRequired(
        val loginResult: LoginResult.Success,
    ) : LoginAction

    data class VerifyResult(
        val loginResult: LoginResult.Success,
    ) : LoginAction

    /**
     * Takes any LoginResult, successful or not, unlike the Success-only actions.
     */
    data class OnResult(
        val loginResult: LoginResult,
    ) : LoginAction

    /**
     * Here isRelogin has no default and must be given, unlike ShowNewAccount, where it defaults to
     * true.
     */
    data class FinishRegistration(
        val selectedAccount: MasterAccount,
        val isRelogin: Boolean,
    ) : LoginAction

    /*
     * Processing of a roundabout step.
     */
    data class ShowRoundabout(
        val roundabout: LoginScreen.Roundabout,
    ) : LoginAction

    /*
     * Processing of a sloth step.
     */
    data class StartSloth(
        val slothParams: SlothParams,
    ) : LoginAction

    data class ShowSloth(
        val sloth: LoginScreen.Sloth,
    ) : LoginAction

    /*
     * Processing of a fallback step.
     */
    data class Fallback(
        val fallback: LoginScreen.Fallback,
    ) : LoginAction

    /**
     * Pairs an integer code with an Intent that may be null, so handlers must cope with missing
     * data.
     */
    data class ProcessFallbackResult(
        val code: Int,
        val data: Intent?,
    ) : LoginAction

    /*
     * Processing of a challenge step.
     */
    data class ShowChallenge(
        val challenge: LoginScreen.Challenge,
    ) : LoginAction

    /*
     * Processing of a new account step.
     */
    data class ShowNewAccount(
        val properties: LoginProperties,
        val selectedAccount: MasterAccount? = null,
        val isAccountChangeAllowed: Boolean = true,
        val isRelogin: Boolean = true,
        val canGoBack: Boolean = true,
    ) : LoginAction

    data class DeleteAccount(
        val accountToDelete: MasterAccount,
    ) : LoginAction

    /*
     * Processing of challenge completion.
     */
    data class ChallengeRequired(
        val loginParameters: LoginParameters,
        val uid: PassportUid,
        val isCheckAgain: Boolean = false,
    ) : LoginAction

    /**
     * Reports the challenge outcome as a plain Boolean, alongside the same LoginParameters type
     * that ChallengeRequired carries.
     */
    data class ChallengeFinished(
        val loginParameters: LoginParameters,
        val result: Boolean,
    ) : LoginAction

    data class SetCurrentAccount(val successResult: LoginResult.Success) : LoginAction

    /**
     * Lets a LoginEvent be passed wherever a LoginAction is expected.
     */
    data class ProcessEvent(val event: LoginEvent) : LoginAction

    /**
     * Like Initialize, this is a field-less singleton, so every reference is the same instance.
     */
    object Reset : LoginAction
}
