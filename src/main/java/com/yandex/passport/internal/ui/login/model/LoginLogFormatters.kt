/*
 * Builds text for logs from the login model. loginStateToString puts together a LoginState summary
 * by calling loginUiStateToString, loginPropertiesToString and loginParametersToString, and the
 * UI-state formatter calls slothParamsToString for sloth screens. Collections are shown only by
 * their size, and some nested objects only by class name or a single field. A private
 * StringBuilder.append overload adds optional name=value pairs only when the value is not null.
 */
package com.yandex.passport.internal.ui.login.model

import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.SlothParams

/**
 * Each LoginScreen variant has its own branch. Loading and Challenge fall back to their own
 * toString, Idle prints the fixed text "Error", and the chosen text is trimmed with trimIndent and
 * prefixed with "LoginUiState.".
 */
internal fun loginUiStateToString(loginScreen: LoginScreen): String =
    "LoginUiState.${
        when (loginScreen) {
            is LoginScreen.Fallback -> {
                val fallback = loginScreen
                buildString {
                    append("Fallback(")
                    append("properties=${loginPropertiesToString(fallback.properties)},")
                    append("frozenExperiments.size=${fallback.frozenExperiments.metricaData.size},")
                    append("canGoBack="); append(fallback.canGoBack); append(",")
                    append("selectedAccount", fallback.selectedAccount)
                    append("isAccountChangeAllowed="); append(fallback.isAccountChangeAllowed); append(", ")
                    append("isRelogin="); append(fallback.isRelogin)
                    append(")")
                }
            }

            is LoginScreen.Roundabout -> {
                val roundabout = loginScreen
                buildString {
                    append("Roundabout(")
                    append("loginProperties=${loginPropertiesToString(roundabout.loginProperties)},")
                    append("accounts.size=${roundabout.accounts.size}")
                    append(")")
                }
            }

            is LoginScreen.Sloth -> {
                val sloth = loginScreen
                buildString {
                    append("Sloth(params=${slothParamsToString(sloth.params)}, interactor=${sloth.interactor})")
                }
            }

            is LoginScreen.Loading -> {
                loginScreen.toString()
            }

            is LoginScreen.Challenge -> {
                loginScreen.toString()
            }

            LoginScreen.Idle -> {
                "Error"
            }
        }.trimIndent()
    }"

/** Appends "name=value" when the value is present, nothing otherwise. */
private fun <T> StringBuilder.append(name: String, field: T?): StringBuilder {
    // A null field adds nothing, not even the name; for example, a selectedAccount of "x" adds
    // "selectedAccount=x", while null leaves the builder unchanged.
    if (field != null) {
        append("$name=$field")
    }
    return this
}

internal fun loginStateToString(loginState: LoginState): String =
    buildString {
        append("LoginState(")
        append("uiState=${loginUiStateToString(loginState.uiState)},")
        append(" result=${loginState.result},")
        // When loginProperties is null, the safe call gives null and the template prints "null";
        // otherwise the nested formatter's text is inserted, and loginParameters below works the
        // same way.
        append("loginProperties=${loginState.loginProperties?.let { loginPropertiesToString(it) }}"); append(",")
        append("loginParameters=${loginState.loginParameters?.let { loginParametersToString(it) }}"); append(", ")
        append("challengeState=${loginState.challengeState}")
        append(")")
    }

internal fun loginParametersToString(loginParameters: LoginParameters): String =
    buildString {
        append("LoginParameters(")
        // The properties are named here but their contents are not printed.
        append("loginProperties=LoginProperties, ")
        append("accounts.size=${loginParameters.accounts.size},")
        append("childInfoAccount.size=${loginParameters.childInfoAccount.size},")
        // Only the selected account's normalizedDisplayLogin is shown. "null" is printed when there is no
        // selection.
        append("selectedAccount=${loginParameters.selectedAccount?.normalizedDisplayLogin}")
        append(",isRelogin=${loginParameters.isRelogin}, ")
        append("isAccountChangeAllowed=${loginParameters.isAccountChangeAllowed}")
        append(")")
    }

/**
 * The JVM name of the runtime class is used, so an action declared inside another class shows its
 * binary name with a "$" separator.
 */
internal fun loginActionName(action: LoginAction): String = action::class.java.name

internal fun slothParamsToString(params: SlothParams) =
    buildString {
        append("SlothParams(")
        // Only the variant's class name is logged, not its fields.
        append("variant=${params.variant::class.java.name}")
        append(", environment=${params.environment}")
        append(")")
    }

/**
 * Only a fixed subset of properties is printed, and the trailing "..." marks that the rest are
 * left out.
 */
internal fun loginPropertiesToString(loginProperties: LoginProperties): String =
    buildString {
        append("LoginProperties(")
        append("filter=${loginProperties.filter}")
        append(",selectedUid=${loginProperties.selectedUid}")
        append(", isAdditionOnlyRequired=${loginProperties.isAdditionOnly}")
        append(", isRegistrationOnlyRequired=${loginProperties.isRegistrationOnly}")
        append(", source=${loginProperties.source}")
        append(",webAmProperties=${loginProperties.webAmProperties}")
        append(", setAsCurrent=${loginProperties.setAsCurrent}")
        append(", ...)")
    }
