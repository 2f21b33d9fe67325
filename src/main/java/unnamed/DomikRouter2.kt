/*
 * Drives navigation through an authentication flow by choosing the next screen and publishing
 * results. Screens are shown by wrapping a fragment factory lambda in a FragmentScreen and posting
 * it to commonViewModel.screenRouter; results leave through commonViewModel.domikResultEvent or
 * commonViewModel.authResult. start picks the first screen from the launch extras, an optional
 * StartAction and loginProperties. Completion callbacks such as finishAuthTrack, onLiteRegistered
 * and onRegistrationSucceeded funnel into navigateAfterDomik, which goes to the phone confirmation
 * track, to routeAccount or to continueWithLogin. continueWithLogin then either posts the result
 * with its password or hands it to processTrackResult, which leads to the phone binding login
 * dialog or to processDomikResult. The router keeps only read-only references, and
 * needToShowTrackForBindPhone is threaded through each chain into the FragmentScreen constructor.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.base.FragmentScreen
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.RegistrationTrack

/**
 * Every constructor property is a read-only val, so each decision depends only on loginProperties,
 * the flag repository, the context and the arguments of the call.
 */
class DomikRouter2(
    val context: Context,
    val commonViewModel: CommonViewModel,
    val flagRepository: FlagRepository,
    val loginProperties: LoginProperties,
    val statefulReporter: DomikStatefulReporter,
    val masterAccounts: MasterAccounts,
    val eventReporter: EventReporter,
    val contextUtils: ContextUtils
) {

    /**
     * Branches are checked in a fixed priority and the first match wins; for example, with a
     * providerCode set and isRegistrationRequired true, only the social screen is posted. The
     * masterAccounts parameter, not the property of the same name, is what the uid lookups search.
     */
    fun start(extras: Bundle, masterAccounts: List<MasterAccount>, startAction: StartAction?) {
        // The extras are read before the startAction check but are only used by later branches.
        // "is_relogin" defaults to false and "is_account_changing_allowed" defaults to true.
        val isAutoLogin = extras.getBoolean("is_relogin", false)
        val selectedAccount =
            MasterAccount.Bundles.findMasterAccount(extras)
        val isChangingAccountAllowed = extras.getBoolean("is_account_changing_allowed", true)
        // A start action overrides every loginProperties-based route, including providerCode.
        if (startAction != null) {
            handleStartAction(startAction)
            return
        }
        if (loginProperties.providerCode != null) {
            // The non-null assertion is safe here only because the same property was checked just
            // above; a concurrent change to loginProperties would make it throw.
            val socialConfiguration = SocialConfiguration.fromProviderCode(loginProperties.providerCode!!)
            showSocialAuth(false, socialConfiguration, true, null)
        } else if ((loginProperties.routeOptions?.loginAccount != null)
            || loginProperties.routeOptions?.autoLogin != null
        ) {
            // When routeOptions carries either loginAccount or autoLogin, showErrorDialog is
            // called, and it posts the phone chooser dialog.
            showErrorDialog()
        } else if (isAutoLogin) {
            // selectedAccount may be null here, and routeAccount then falls back to
            // loginProperties.login or the entry screen. loginAnotherAccountButton keeps its
            // default of true.
            routeAccount(selectedAccount, isChangingAccountAllowed, false)
        } else if (selectedAccount != null) {
            // An account passed in the extras without relogin is treated as a finished result with
            // AuthMethod.CAROUSEL and goes through the normal post-result navigation with no
            // track.
            showDomikResult(
                DomikResult.create(
                    selectedAccount,
                    null,
                    AuthMethod.CAROUSEL
                )
            )
        } else if (loginProperties.selectedAccount.uid != null) {
            // An unknown selected uid is not an error: it silently falls through to the entry
            // screen.
            val selected: MasterAccount? =
                findAccountByUid(
                    masterAccounts,
                    loginProperties.selectedAccount.uid!!
                )
            if (selected != null) {
                showTrackForAccount(selected, false, AuthMethod.EMPTY, null)
            } else {
                showEntryScreen(false)
            }
        } else if (loginProperties.bindPhoneProperties != null) {
            // For phone binding, a found account opens the login dialog with AuthMethod.EMPTY and
            // nativeToBrowserAuthRequested false. A missing one is only logged at DEBUG before the
            // entry screen is shown.
            val uid = loginProperties.bindPhoneProperties!!.uid
            val account: MasterAccount? =
                findAccountByUid(masterAccounts, uid)
            if (account == null) {
                if (PassportLogger.isEnabled()) {
                    PassportLogger.log(LogLevel.DEBUG, null, "Account with uid $uid not found")
                }
                showEntryScreen(false)
            } else {
                showLoginDialog(
                    loginProperties,
                    false,
                    DomikResult.create(
                        account,
                        null,
                        AuthMethod.EMPTY
                    ),
                    false
                )
            }
        } else if (loginProperties.isRegistrationRequired) {
            showRegistrationStart(false)
        } else if (loginProperties.userCredentials != null) {
            // Supplied credentials open the identifier screen with both login and password
            // prefilled.
            showAutoLoginWithCredentials(
                false,
                loginProperties.userCredentials!!
            )
        } else if (!loginProperties.isSkipAccountList &&
            loginProperties.accountListSettings.isEnabled && !masterAccounts.isEmpty()
        ) {
            // A non-empty account list with the list enabled and not skipped leads to the same
            // registration start as isRegistrationRequired.
            showRegistrationStart(false)
        } else {
            // Fallback when no option applies; the entry screen may still resolve to registration
            // through showEntryScreen.
            showEntryScreen(false)
        }
    }

    /**
     * isInstantShow is ANDed with isSocialProviderEnabled, so a true argument still yields false
     * when the provider flag is off. allowUpgradePrompt is passed as the FragmentScreen third
     * argument.
     */
    fun showSocialAuth(
        allowUpgradePrompt: Boolean, selectedItem: SocialConfiguration, isInstantShow: Boolean,
        masterAccount: MasterAccount?
    ) {
        commonViewModel.screenRouter.post(
            FragmentScreen(
                {
                    // The fragment and its empty AuthTrack are created only when the lambda runs,
                    // not at post time.
                    ItemAuthFragment.newInstance(
                        AuthTrack.createEmpty(loginProperties),
                        selectedItem,
                        isInstantShow && isSocialProviderEnabled(flagRepository, selectedItem),
                        masterAccount
                    )
                },
                ItemAuthFragment.TAG, allowUpgradePrompt, FragmentScreen.ScreenAnimation.NONE
            )
        )
    }

    fun handleStartAction(startAction: StartAction) {
        // The when is exhaustive over the two shown StartAction cases. ItemAuth passes true as the
        // third FragmentScreen argument, whereas the providerCode branch in start passes false.
        when (startAction) {
            is StartAction.ItemAuth ->
                showSocialAuth(true, startAction.itemToAuth, true, null)
            is StartAction.SamlSso ->
                showSamlSso(false, startAction.url)
        }
    }

    fun shouldUseDialogAuth(domikResult: DomikResult): Boolean {
        // All four conditions must hold: language "ru", the flag resolves to AS_DIALOG, the
        // account session is valid, and the BrowserLauncher default-browser check returns false.
        // The flag comparison uses identity (===).
        return contextUtils.language == "ru" &&
                flagRepository.resolve(FeatureFlags.nativeToBrowserExp) === NativeToBrowserMode.AS_DIALOG &&
                domikResult.masterAccount.session.isValid && !BrowserLauncher.isYandexBrowserDefault(
            context.packageManager
        )
    }

    fun shouldUseCheckboxAuth(nativeToBrowserAuthRequested: Boolean): Boolean {
        // Differs from the dialog check: it needs the caller's request flag and AS_CHECKBOX mode,
        // but no valid session.
        return nativeToBrowserAuthRequested &&
                contextUtils.language == "ru" &&
                flagRepository.resolve(FeatureFlags.nativeToBrowserExp) === NativeToBrowserMode.AS_CHECKBOX &&
                !BrowserLauncher.isYandexBrowserDefault(
                    context.packageManager
                )
    }

    fun processDomikResult(
        masterAccountTrack: BaseTrack?,
        domikResult: DomikResult,
        nativeToBrowserAuthRequested: Boolean
    ) {
        // The dialog mode is tested first and always passes authRequested false. For example, with
        // AS_CHECKBOX, a "ru" language, a request flag of true and a non-null track, the second
        // branch shows the dialog with authRequested true. A null track always ends in posting
        // domikResultEvent.
        if (shouldUseDialogAuth(domikResult) && masterAccountTrack != null) {
            showAuthDialog(masterAccountTrack, domikResult, false)
        } else if (shouldUseCheckboxAuth(nativeToBrowserAuthRequested) && masterAccountTrack != null) {
            showAuthDialog(masterAccountTrack, domikResult, nativeToBrowserAuthRequested)
        } else {
            commonViewModel.domikResultEvent.post(domikResult)
        }
    }

    fun showAuthDialog(
        masterAccountTrack: BaseTrack,
        domikResult: DomikResult,
        authRequested: Boolean
    ) {
        // Shown as a DIALOG-animated screen with true as the third FragmentScreen argument.
        commonViewModel.screenRouter.post(
            FragmentScreen(
                { NativeToBrowserFragment.newInstance(masterAccountTrack, domikResult, authRequested) },
                NativeToBrowserFragment.CLASS_NAME, true, FragmentScreen.ScreenAnimation.DIALOG
            )
        )
    }

    fun completeAuthTrack(authTrack: AuthTrack?, domikResult: DomikResult) {
        // Always passes true for needToShowTrackForBindPhone.
        finishAuthTrack(authTrack, domikResult, true)
    }

    fun finishAuthTrack(
        authTrack: AuthTrack?,
        domikResult: DomikResult,
        needToShowTrackForBindPhone: Boolean
    ) {
        // The checkbox state is reported before navigating, and only when both the track and its
        // checkBoxShowState are non-null.
        if (authTrack != null) {
            val checkBoxShowState = authTrack.checkBoxShowState
            if (checkBoxShowState != null) {
                statefulReporter.reportEvent(checkBoxShowState)
            }
        }
        navigateAfterDomik(domikResult, authTrack, needToShowTrackForBindPhone)
    }

    fun selectSuggestedAccount(
        regTrack: RegistrationTrack,
        selectedSuggestedAccount: AccountSuggestResult.SuggestedAccount,
        instantAuthCallback: Function0<Unit>,
        authNotAllowedCallback: Function0<Unit>,
        fullAuthCallback: Function1<RegistrationTrack, Unit>
    ) {
        // The checks run in priority order, so exactly one outcome happens. A backed-up account
        // with an accountId goes to social auth using that accountId as the provider code, even if
        // instant or full auth is also possible.
        val isAutoLoginPossible = selectedSuggestedAccount.isInstantAuth
        val isAllowedFullLogin = selectedSuggestedAccount.isFullAuth

        if (selectedSuggestedAccount.isBackedUp && selectedSuggestedAccount.accountId != null) {
            showSocialAuth(
                true,
                SocialConfiguration.fromProviderCode(selectedSuggestedAccount.accountId!!),
                true,
                null
            )
        } else if (isAutoLoginPossible) {
            instantAuthCallback.invoke()
        } else if (isAllowedFullLogin) {
            fullAuthCallback.invoke(regTrack)
        } else {
            authNotAllowedCallback.invoke()
        }
    }

    fun continueAuthTrack(
        reauthRequired: Boolean,
        authTrack: AuthTrack
    ) {
        // Both !! assertions throw NullPointerException if AuthMethodsSelector finds no enabled
        // method or that method has no socialConfiguration. reauthRequired becomes
        // allowUpgradePrompt.
        showSocialAuth(
            reauthRequired,
            AuthMethodsSelector(
                authTrack,
                flagRepository
            ).findFirstEnabled()!!
                .socialConfiguration!!,
            true, null
        )
    }

    fun continueWithLogin(
        domikResult: DomikResult,
        masterAccountTrack: BaseTrack?,
        needToShowTrackForBindPhone: Boolean
    ) {
        val password = masterAccountTrack?.password
        // The safe cast gives null for any track that is not an AuthTrack, which also makes the
        // OTP check below false.
        val authTrack = (masterAccountTrack as? AuthTrack)
        // The direct authResult path needs both a password on the track and a non-empty
        // normalizedDisplayLogin; otherwise the result goes on without a password through
        // phone-binding and native-to-browser routing.
        if (password != null && domikResult.masterAccount.normalizedDisplayLogin.isNotEmpty()) {
            // If the track's auth methods include OTP, the password is replaced by null in the
            // posted pair. For example, with methods {PASSWORD, OTP} and password "x", the result
            // carries null.
            val isUnsupportedOtpError = authTrack?.authMethods?.contains(AuthMethodType.OTP) == true
            commonViewModel.authResult.post(
                Pair(
                    DomikResultWithPassword(domikResult, if (isUnsupportedOtpError) null else password),
                    authTrack
                )
            )
        } else {
            processTrackResult(
                DomikResultWithPassword(domikResult, null),
                authTrack,
                needToShowTrackForBindPhone
            )
        }
    }

    fun restoreTrack(currentTrack: PhoneConfirmationTrack) {
        // Resumes a phone confirmation track by re-running processTrackResult with
        // needToShowTrackForBindPhone true.
        processTrackResult(
            currentTrack.masterAccount,
            currentTrack.authTrack,
            true
        )
    }

    fun restoreBindPhone(currentTrack: AuthRequestParams) {
        // Re-routes the bound account with account changing disallowed, the flag false and the
        // login-another-account button off.
        routeAccount(currentTrack.domikResult.masterAccount, false, false)
    }

    fun onTrackResult(track: PhoneConfirmationTrack, domikResult: DomikResult) {
        // The confirmation track is passed as masterAccountTrack, so a password stored on it can
        // take the authResult path.
        continueWithLogin(domikResult, track, true)
    }

    fun onBindPhoneFinished(bindPhoneTrack: AuthRequestParams) {
        // The bind track serves as masterAccountTrack, so the native-to-browser dialog can still
        // interpose. The result is wrapped with the bind phone properties.
        processDomikResult(
            bindPhoneTrack,
            BindPhoneDomikResult(
                bindPhoneTrack.domikResult,
                bindPhoneTrack.properties
            ), bindPhoneTrack.nativeToBrowserAuthRequested
        )
    }

    fun showAuthPrompt(authTrack: AuthTrack, needToShowTrackForBindPhone: Boolean = true) {
        showAuthTrackFragment(authTrack, needToShowTrackForBindPhone)
    }

    fun showRegistration(regTrack: RegistrationTrack, needToShowTrackForBindPhone: Boolean = true) {
        showRegistrationTrack(regTrack, needToShowTrackForBindPhone)
    }

    fun onLiteRegistered(liteTrack: LiteTrack, domikResult: DomikResult, isRelogin: Boolean, needToShowTrackForBindPhone: Boolean = true) {
        // The lite registration is reported with its relogin flag before navigating.
        statefulReporter.reportLiteRegistration(isRelogin)
        navigateAfterDomik(domikResult, liteTrack, needToShowTrackForBindPhone)
    }

    fun onRegistrationFinished(regTrack: RegistrationTrack, domikResult: DomikResult) {
        statefulReporter.reportEvent(regTrack.reporterEvent)
        // Uses navigateAfterDomik's default of true for needToShowTrackForBindPhone.
        navigateAfterDomik(domikResult, regTrack)
    }

    fun onRegistrationFinishedWithResult(regTrack: RegistrationTrack, domikResult: DomikResult) {
        // Same outcome as onRegistrationFinished: report the reporter event, then navigate with
        // the flag true.
        onRegistrationSucceeded(regTrack, domikResult)
    }

    fun onRegistrationFinishedNoRouting(regTrack: RegistrationTrack, domikResult: DomikResult) {
        // Skips navigateAfterDomik entirely, so no phone confirmation, phone binding or
        // native-to-browser check runs; the result is posted right away.
        statefulReporter.reportEvent(regTrack.reporterEvent)
        commonViewModel.domikResultEvent.post(domikResult)
    }

    fun onDomikResult(domikResult: DomikResult, needToShowTrackForBindPhone: Boolean = true) {
        // With a null track, any path reaching continueWithLogin has no password and so goes
        // through processTrackResult.
        navigateAfterDomik(domikResult, null, needToShowTrackForBindPhone)
    }

    fun showRegistrationOnly(domikResult: DomikResult) {
        onDomikResult(domikResult)
    }

    fun onRegistrationSucceeded(
        regTrack: RegistrationTrack,
        domikResult: DomikResult,
        needToShowTrackForBindPhone: Boolean = true
    ) {
        statefulReporter.reportEvent(regTrack.reporterEvent)
        navigateAfterDomik(domikResult, regTrack, needToShowTrackForBindPhone)
    }

    fun onDomikResultWithTrack(domikResult: DomikResult, authTrack: AuthTrack?) {
        processTrackResult(domikResult, authTrack, true)
    }

    fun processTrackResult(domikResult: DomikResult, authTrack: AuthTrack?, needToShowTrackForBindPhone: Boolean) {
        // The phone binding dialog is chosen only when loginProperties has bind phone properties
        // and the result does not list BIND_PHONE among the skipped finish-registration
        // activities.
        val bindPhoneProperties = loginProperties.bindPhoneProperties
        // phoneBindingAllowed is false whenever the track is null. It is forwarded as the
        // nativeToBrowserAuthRequested argument in both branches.
        val phoneBindingAllowed = authTrack != null && authTrack.isPhoneBindingAllowed
        val isFinishRegistrationBlocked = domikResult.skipFinishRegistrationActivities.contains(
            RegistrationType.BIND_PHONE
        )

        if (bindPhoneProperties != null && !isFinishRegistrationBlocked) {
            // Builds copies of the login and bind phone properties whose uid is replaced by the
            // result's account uid, so the dialog targets the account just signed in.
            showLoginDialog(
                LoginProperties.Builder(loginProperties)
                    .setBindPhoneProperties(
                        BindPhoneProperties.Builder(bindPhoneProperties)
                            .withUid(domikResult.masterAccount.uid)
                            .build()
                    )
                    .build(),
                needToShowTrackForBindPhone,
                domikResult,
                phoneBindingAllowed
            )
        } else {
            processDomikResult(authTrack, domikResult, phoneBindingAllowed)
        }
    }

    fun navigateAfterDomik(
        domikResult: DomikResult,
        authTrack: BaseTrack?,
        needToShowTrackForBindPhone: Boolean = true
    ) {
        // Accounts with type code 5 skip the shouldGoToTrack decision when the filter disallows
        // AccountType.LITE.
        if (domikResult.masterAccount.typeCode == 5 && !loginProperties.filter.isAllowed(
                AccountType.LITE
            )
        ) {
            // Active accounts whose track has no password are routed again with account changing
            // and the login-another-account button both off. The others go to the phone
            // confirmation track with any password carried over.
            if (domikResult.masterAccount.isActive && authTrack?.password == null) {
                routeAccount(domikResult.masterAccount, false, needToShowTrackForBindPhone, false)
            } else {
                showTrackForAccount(
                    domikResult.masterAccount,
                    needToShowTrackForBindPhone,
                    domikResult.loginAction,
                    authTrack
                )
            }
        } else {
            // Otherwise DomikFlow.shouldGoToTrack alone chooses between the confirmation track and
            // finishing the login.
            if (DomikFlow.shouldGoToTrack(
                    loginProperties,
                    flagRepository,
                    domikResult.masterAccount
                )
            ) {
                showTrackForAccount(
                    domikResult.masterAccount,
                    needToShowTrackForBindPhone,
                    domikResult.loginAction,
                    authTrack
                )
            } else {
                continueWithLogin(domikResult, authTrack, needToShowTrackForBindPhone)
            }
        }
    }

    fun onEventError(eventError: AuthError) {
        // The error is reported before the start screen is shown with the flag false.
        commonViewModel.reportError(eventError)
        showStartScreen(false)
    }

    fun findAccountByUid(
        masterAccounts: List<MasterAccount>,
        uid: Uid
    ): MasterAccount? {
        // Linear scan returning the first account whose uid equals the given one. It returns null
        // for an empty list or no match.
        for (masterAccount in masterAccounts) {
            if (masterAccount.uid == uid) {
                return masterAccount
            }
        }
        return null
    }

    fun showTrackForAccount(
        masterAccount: MasterAccount,
        needToShowTrackForBindPhone: Boolean,
        selectAction: AuthMethod,
        authTrack: BaseTrack?
    ) {
        // Declared as var because a password from the incoming track replaces it with a copy made
        // through withLogin.
        var phoneConfirmationTrack =
            PhoneConfirmationTrack.create(loginProperties, masterAccount, selectAction)
        if (authTrack != null) {
            val password = authTrack.password
            if (password != null) {
                phoneConfirmationTrack = phoneConfirmationTrack.withLogin(password)
            }
        }
        // PhoneConfirmationFragment is posted under SocialRegPhoneFragment.TAG.
        commonViewModel.screenRouter.post(
            FragmentScreen(
                { PhoneConfirmationFragment.newInstance(phoneConfirmationTrack) },
                SocialRegPhoneFragment.TAG, needToShowTrackForBindPhone
            )
        )
    }

    fun showErrorDialog() {
        // Posts PhoneChooserFragment, with an empty track, under BindPhoneFragment.TAG as a
        // dialog, with false as the third argument.
        commonViewModel.screenRouter.post(
            FragmentScreen({
                PhoneChooserFragment.newInstance(
                    AuthTrack.createEmpty(
                        loginProperties
                    )
                )
            },
                BindPhoneFragment.TAG,
                false, FragmentScreen.ScreenAnimation.DIALOG
            )
        )
    }

    fun showIdentifierForTrack(authTrack: AuthTrack) {
        // TrackIdentifierFragment shares IdentifierFragment.TAG.
        commonViewModel.screenRouter.post(
            FragmentScreen(
                { TrackIdentifierFragment.newInstance(authTrack) },
                IdentifierFragment.TAG, true, FragmentScreen.ScreenAnimation.NONE
            )
        )
    }

    fun showStartScreen(
        needToShowTrackForBindPhone: Boolean,
    ) {
        // A filter allowing only PHONISH accounts bypasses the identifier screen for registration.
        if (loginProperties.filter.containsOnly(AccountType.PHONISH)) {
            showRegistrationStart(needToShowTrackForBindPhone)
        } else {
            commonViewModel.screenRouter.post(
                FragmentScreen({
                    IdentifierFragment
                        .newInstance(AuthTrack.createEmpty(loginProperties), null)
                },
                    IdentifierFragment.TAG,
                    needToShowTrackForBindPhone
                )
            )
        }
    }

    fun showAutoLoginWithCredentials(
        needToShowTrackForBindPhone: Boolean,
        userCredentials: UserCredentials
    ) {
        commonViewModel.screenRouter.post(
            FragmentScreen({
                IdentifierFragment
                    .newInstance(
                        AuthTrack.createEmpty(loginProperties)
                            .withLogin(userCredentials.login).withPassword(userCredentials.password),
                        null
                    )
            },
                IdentifierFragment.TAG,
                needToShowTrackForBindPhone
            )
        )
    }

    fun showEntryScreen(
        needToShowTrackForBindPhone: Boolean
    ) {
        // Registration-only configurations go straight to registration; the others reach
        // showStartScreen, which can still choose registration for a PHONISH-only filter.
        if (DomikFlow.isRegistrationOnly(loginProperties)) {
            showRegistrationStart(needToShowTrackForBindPhone)
        } else {
            showStartScreen(needToShowTrackForBindPhone)
        }
    }

    fun routeAccount(
        masterAccount: MasterAccount?,
        isChangingAccountAllowed: Boolean,
        needToShowTrackForBindPhone: Boolean,
        loginAnotherAccountButton: Boolean = true
    ) {
        // Without an account, a non-empty loginProperties.login opens the password screen with no
        // selected account and neophonish false. TextUtils.isEmpty treats null and "" alike, which
        // makes the !! below safe.
        if (masterAccount == null) {
            val login = loginProperties.login
            if (!TextUtils.isEmpty(login)) {
                showLoginFragment(
                    login!!,
                    null,
                    isChangingAccountAllowed,
                    loginAnotherAccountButton,
                    false,
                    needToShowTrackForBindPhone
                )
            } else {
                showEntryScreen(needToShowTrackForBindPhone)
            }
            return
        }

        // Accounts that are not ModernAccount are reported as unknown and sent to the entry
        // screen.
        if (masterAccount !is ModernAccount) {
            eventReporter.reportUnknownAccount()
            showEntryScreen(needToShowTrackForBindPhone)
            return
        }

        // These initial values are overwritten in every branch below. Only a phone-auth account
        // with a null or empty serverUrl uses the secret as login and sets neophonish true.
        var login: String? = null
        var neophonish = false
        if (masterAccount.uid.environment.isPhonish()) {
            login = masterAccount.account.login
            neophonish = false
        } else if (masterAccount.isPhoneAuth) {
            val serverUrl = masterAccount.account.serverUrl
            if (serverUrl.isNullOrEmpty()) {
                login = masterAccount.account.secret
                neophonish = true
            } else {
                login = masterAccount.account.serverUrl
                neophonish = false
            }
        } else {
            login = masterAccount.account.serverUrl
            neophonish = false
        }

        // A social configuration derived from the account wins, and only then is the social screen
        // reached; every elvis branch returns. For example, a phone-auth account with an empty
        // serverUrl, no social configuration and type code 3 opens the password screen with its
        // secret as the login and neophonish true.
        val socialConfiguration = SocialConfiguration.fromMasterAccount(masterAccount)
            ?: if (masterAccount.typeCode == 6) {
                showEntryScreen(needToShowTrackForBindPhone)
                return
            } else if (login != null) {
                showLoginFragment(
                    login,
                    masterAccount,
                    isChangingAccountAllowed,
                    loginAnotherAccountButton,
                    neophonish,
                    needToShowTrackForBindPhone
                )
                return
            } else if (masterAccount.typeCode == 10) {
                showRegistrationForAccount(masterAccount, false)
                return
            } else {
                showEntryScreen(needToShowTrackForBindPhone)
                return
            }

        showSocialAuth(needToShowTrackForBindPhone, socialConfiguration, true, masterAccount)
    }

    fun showLoginFragment(
        login: String,
        selectedAccount: MasterAccount?,
        isChangingAccountAllowed: Boolean,
        loginAnotherAccountButton: Boolean,
        neophonish: Boolean,
        needToShowTrackForBindPhone: Boolean
    ) {
        commonViewModel.screenRouter.post(
            FragmentScreen({
                // loginAnotherAccountButton is what gets passed to withAutoLogin on the track.
                LoginPasswordFragment.newInstance(
                    AuthTrack.createEmpty(loginProperties)
                        .withSelectedLogin(login, neophonish)
                        .withMasterAccount(selectedAccount).withAutoLogin(loginAnotherAccountButton),
                    isChangingAccountAllowed
                )
            },
                LoginPasswordFragment.TAG,
                needToShowTrackForBindPhone
            )
        )
    }

    fun showRegistrationForAccount(masterAccount: MasterAccount, needToShowTrackForBindPhone: Boolean) {
        // The account's refreshToken is passed to withPhoneNumber, and the account is attached to
        // the track.
        val track = RegistrationTrack.create(loginProperties, RegistrationTrack.Routing.REGISTRATION)
            .withPhoneNumber(masterAccount.refreshToken)
            .withMasterAccount(masterAccount)
        showRegistrationTrack(track, needToShowTrackForBindPhone)
    }

    fun showRegistrationTrack(track: RegistrationTrack, needToShowTrackForBindPhone: Boolean) {
        commonViewModel.screenRouter.post(
            FragmentScreen(
                { RegistrationFragment.newInstance(track) },
                RegistrationFragment.TAG, needToShowTrackForBindPhone
            )
        )
    }

    fun showRegistrationStart(needToShowTrackForBindPhone: Boolean) {
        // Registration starts from an empty AuthTrack built from loginProperties.
        val track: RegistrationTrack = RegistrationTrack.createFrom(
            AuthTrack.createEmpty(loginProperties),
            RegistrationTrack.Routing.REGISTRATION
        )
        showRegistrationTrack(track, needToShowTrackForBindPhone)
    }

    fun showSamlSso(needToShowTrackForBindPhone: Boolean, url: String) {
        // Posted under the literal tag "SamlSsoAuthFragment" with no animation, and the url is
        // forwarded to the fragment.
        commonViewModel.screenRouter.post(
            FragmentScreen(
                {
                    SamlSsoFragment.newInstance(
                        AuthTrack.createEmpty(loginProperties), url
                    )
                },
                "SamlSsoAuthFragment", needToShowTrackForBindPhone, FragmentScreen.ScreenAnimation.NONE
            )
        )
    }

    fun showAuthTrackFragment(authTrack: AuthTrack, needToShowTrackForBindPhone: Boolean) {
        // The AuthTrack is converted to a LiteTrack with bind phone set to true.
        commonViewModel.screenRouter.post(
            FragmentScreen(
                { LiteAccountFragment.newInstance(LiteTrack.create(authTrack).withBindPhone(true)) },
                LiteAccountFragment.TAG, needToShowTrackForBindPhone
            )
        )
    }

    fun showBindPhoneDialog(bindPhoneTrack: AuthRequestParams, result: BindPhoneConfirmation.Result) {
        // Always shown as a dialog with true as the third argument.
        commonViewModel.screenRouter.post(
            FragmentScreen(
                { BindPhoneFragment.newInstance(bindPhoneTrack, result) },
                BindPhoneFragment.TAG, true, FragmentScreen.ScreenAnimation.DIALOG
            )
        )
    }

    /**
     * The loginProperties parameter shadows the property, so processTrackResult's uid-adjusted
     * copy is the one used here.
     */
    fun showLoginDialog(
        loginProperties: LoginProperties,
        needToShowTrackForBindPhone: Boolean,
        domikResult: DomikResult,
        nativeToBrowserAuthRequested: Boolean
    ) {
        commonViewModel.screenRouter.post(
            FragmentScreen({
                LoginFragment.newInstance(
                    AuthRequestParams.create(loginProperties, domikResult, nativeToBrowserAuthRequested)
                )
            },
                LoginFragment.TAG, needToShowTrackForBindPhone
            )
        )
    }

    fun showLiteTrack(track: LiteTrack) {
        // Posted with true as the third FragmentScreen argument.
        commonViewModel.screenRouter.post(
            FragmentScreen({ LiteAccountAppLinkLandingFragment.newInstance(track) }, LiteAccountAppLinkLandingFragment.TAG, true)
        )
    }

    fun showDomikResult(domikResult: DomikResult) {
        // Navigates with no track and the default flag of true.
        navigateAfterDomik(domikResult, null)
    }
}
