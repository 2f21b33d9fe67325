/*
 * Chooses one authentication route from the login properties and the stored accounts, publishes it
 * on a shared flow, and later turns that route into an Intent for the matching activity.
 * onFirstStart launches createRoutingData in viewModelScope and emits the result on results. The
 * caller collects that result and passes it back to createIntentFor. Accounts come from one lazy
 * Deferred that all helpers share, so the load starts only when a branch first awaits it and then
 * runs at most once.
 */
package com.yandex.passport.internal.ui.router

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.PassportAccountUid
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.features.RoundaboutFeature
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorActivity
import com.yandex.passport.internal.ui.login.LoginActivity
import com.yandex.passport.internal.ui.social.gimap.MailGIMAPActivity
import com.yandex.passport.internal.ui.tv.AuthInWebViewActivity
import com.yandex.passport.internal.usecase.LoadAccountsUseCase
import com.yandex.passport.internal.util.ClassLoaderProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

internal class RouterViewModel : ViewModel() {

	val component: PassportProcessGlobalComponent = PassportDi.getPassportProcessGlobalComponent()
	private val loadAccountsUseCase = component.loadAccountsUseCase
	/**
	 * Has no replay and no buffer, so a route emitted while nothing is collecting is dropped and
	 * not delivered later.
	 */
	private val resultChannel = MutableSharedFlow<AuthRoute>()

	val results: SharedFlow<AuthRoute>
		get() = resultChannel

	/**
	 * Checks run in fixed order: web view first, then GIMAP mailish, then the roundabout login
	 * feature, and the legacy Domik flow as the fallback.
	 */
	private suspend fun createRoutingData(context: Context, loginProperties: LoginProperties): AuthRoute {
		// Accounts are loaded lazily, on the first await.
		val accountsLoadPromise = CoroutineScope(coroutineContext)
			.async(start = CoroutineStart.LAZY) {
				loadAccountsUseCase(loginProperties)
			}

		return if (
			loginProperties.isWebAmAllowed() &&
			ClassLoaderProvider.isAvailable(context)
		) {
			// The web view route never needs accounts, so the lazy deferred is cancelled before it
			// ever starts.
			accountsLoadPromise.cancel()
			AuthRoute.AuthInWebView(loginProperties)
		} else {
			// This may start the account load. hasLoginFeature is consulted only when the result
			// is not GIMAP.
			val isGimap = isGimapMailish(loginProperties, accountsLoadPromise)
			val hasLoginFeature = !isGimap && hasLoginFeature()

			when {
				isGimap -> {
					// Awaiting the same Deferred again returns the already loaded result without
					// loading a second time.
					val selectedAccount = getSelectedAccount(accountsLoadPromise, loginProperties)
					AuthRoute.MailGimap(loginProperties, selectedAccount)
				}
				hasLoginFeature -> AuthRoute.Login(loginProperties)
				else -> loadLegacyDomikData(context, loginProperties, accountsLoadPromise)
			}
		}
	}

	/**
	 * Returns null when neither the uid nor the login hint matches an account in the snapshot.
	 */
	private suspend fun getSelectedAccount(
		accountsLoadPromise: Deferred<LoadAccountsUseCase.Loaded>,
		loginProperties: LoginProperties,
	): MasterAccount? = accountsLoadPromise.await().let { loaded ->
		findSelectedAccount(loaded.accountsSnapshot, loginProperties)
	}

	private suspend fun isGimapMailish(
		loginProperties: LoginProperties,
		accountsLoadPromise: Deferred<LoadAccountsUseCase.Loaded>,
	): Boolean {
		// When this is true the || short-circuits, so no accounts are loaded for this check.
		val isMailishOther = loginProperties.socialConfiguration == PassportAccountUid.MAILISH_OTHER
		return isMailishOther || getSelectedAccount(
			accountsLoadPromise,
			loginProperties
		)?.socialProviderCode == "other"
	}

	/**
	 * Since && binds tighter than ||, this is true when a uid is set and its account was found, or
	 * when the login hint is non-empty; a uid with no matching account and no hint gives false.
	 */
	private fun isLoginHintPresent(
		loginProperties: LoginProperties,
		selectedAccount: MasterAccount?,
	): Boolean = loginProperties.uid != null && selectedAccount != null ||
			!TextUtils.isEmpty(loginProperties.loginHint)

	private suspend fun loadLegacyDomikData(
		context: Context,
		loginProperties: LoginProperties,
		accountsLoadPromise: Deferred<LoadAccountsUseCase.Loaded>,
	): AuthRoute {
		val selectedAccount: MasterAccount? = getSelectedAccount(accountsLoadPromise, loginProperties)
		// Reuses the result already awaited in getSelectedAccount.
		val relevantAccounts = accountsLoadPromise.await().relevantAccounts
		val isRelogin = isLoginHintPresent(loginProperties, selectedAccount)
		// The experiment values are captured here, at routing time, and travel inside the route to
		// the Domik intent.
		val frozenExperiments = FrozenExperiments.createFrozenExperiments(
			component.flagRepository,
			component.experimentsHolder,
			component.contextUtils,
			context,
			loginProperties.theme,
		)

		return AuthRoute.DomikLegacy(
			loginProperties = loginProperties,
			masterAccounts = relevantAccounts,
			selectedAccount = selectedAccount,
			isRelogin = isRelogin,
			frozenExperiments = frozenExperiments
		)
	}

	// A set uid takes precedence: the login hint is only used when there is no uid.
	private fun findSelectedAccount(
		accountsSnapshot: AccountsSnapshot,
		loginProperties: LoginProperties,
	): MasterAccount? = loginProperties.uid.let { uid ->
		if (uid != null) accountsSnapshot.findByUid(uid)
		else loginProperties.loginHint?.let(accountsSnapshot::findByLogin)
	}

	/**
	 * If any of the listed conditions holds, the intent goes straight to DomikActivity, with
	 * fromSelector equal to isRelogin. Otherwise it opens the account selector when accounts
	 * exist, or DomikActivity with fromSelector false when there are none.
	 */
	private fun createDomikLegacyIntent(
		context: Context,
		loginProperties: LoginProperties,
		masterAccounts: MasterAccounts,
		selectedAccount: MasterAccount?,
		isRelogin: Boolean,
		frozenExperiments: FrozenExperiments,
	): Intent = if (
		isRelogin
		|| loginProperties.bindPhoneProperties?.uid != null
		|| loginProperties.isWebAmAllowed()
		|| loginProperties.isRegistrationRequired()
		|| loginProperties.socialConfiguration != null
		|| loginProperties.uid != null
		|| loginProperties.isRegistrationDisabled
	) {
		DomikActivity.createIntent(
			context = context,
			loginProperties = loginProperties,
			accounts = masterAccounts.accounts,
			selectedAccount = selectedAccount,
			fromSelector = isRelogin,
			acquireCreateSession = true,
			frozenExperiments = frozenExperiments
		)
	} else {
		if (masterAccounts.hasAccounts) {
			AccountSelectorActivity.createIntent(
				context,
				loginProperties,
				masterAccounts.accounts,
				frozenExperiments
			)
		} else {
			DomikActivity.createIntent(
				context = context,
				loginProperties = loginProperties,
				accounts = masterAccounts.accounts,
				selectedAccount = selectedAccount,
				fromSelector = false,
				acquireCreateSession = true,
				frozenExperiments = frozenExperiments
			)
		}
	}

	/**
	 * Each call launches its own routing pass and emits its own result.
	 */
	fun onFirstStart(context: Context, loginProperties: LoginProperties) {
		viewModelScope.launch {
			createRoutingData(context, loginProperties).also {
				resultChannel.emit(it)
			}
		}
	}

	fun createIntentFor(context: Context, data: AuthRoute): Intent = when (data) {
		is AuthRoute.AuthInWebView -> AuthInWebViewActivity.createIntent(
			context, AuthByQrProperties.Builder()
				.theme(data.loginProperties.theme)
				.environment(data.loginProperties.filter.environment)
				.showSkipButton(false)
				.build()
		)
		is AuthRoute.DomikLegacy -> createDomikLegacyIntent(
			context = context,
			loginProperties = data.loginProperties,
			masterAccounts = data.masterAccounts,
			isRelogin = isLoginHintPresent(data.loginProperties, data.selectedAccount),
			selectedAccount = data.selectedAccount,
			frozenExperiments = data.frozenExperiments
		)
		is AuthRoute.Login -> LoginActivity.createIntent(context, data.loginProperties)
		is AuthRoute.MailGimap -> MailGIMAPActivity.createIntent(
			context,
			data.loginProperties,
			data.selectedAccount?.masterToken?.value
		)
	}

	/**
	 * Uses the first RoundaboutFeature in the feature list and returns false when there is none.
	 */
	private fun hasLoginFeature(): Boolean =
		component.features.features.filterIsInstance<RoundaboutFeature>().firstOrNull()?.isEnabled ?: false
}
