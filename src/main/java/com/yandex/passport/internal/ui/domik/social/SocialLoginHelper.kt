package com.yandex.passport.internal.ui.domik.social

import android.app.Activity
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.base.BackStackActivity
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorFragment2

// ///"Singleton" helpers//////

object SocialLoginHelper {
    /**
     * Если [AccountSelectorFragment2] в БекСтеке, то вычесть 1. Иначе вернуть как есть.
     */
    fun getBackStackDepth(activity: Activity): Int {
        val fragmentBackStack = (activity as BackStackActivity).backStack
        // The cast requires the activity to be a BackStackActivity and throws
        // ClassCastException otherwise.
        return fragmentBackStack.size - if (fragmentBackStack.hasFragment(AccountSelectorFragment2.CLASS_NAME)) 1 else 0
    }

    /**
     * Показывать ли в аккаунт-листе [MasterAccount]?
     *  - Это соц аккаунт? То по общим правилам.
     *  - Это аккаунт-лайт? То по спец правилам.
     */
    fun shouldShowSocialAuth(loginProperties: LoginProperties, flagRepository: FlagResolverChain, masterAccount: MasterAccount) =
            isSocialAccountEligible(loginProperties, flagRepository, masterAccount) || isAccountLiteCompatible(loginProperties, masterAccount)

    /**
     * true, если [masterAccount] — аккаунт-лайт (тип 5), а фильтр не содержит [AccountType.LITE].
     */
    fun isAccountLiteCompatible(loginProperties: LoginProperties, masterAccount: MasterAccount) =
            masterAccount.primaryAliasType == 5 && !loginProperties.filter.includes(AccountType.LITE)

    /** Portal (full) sign-in is offered when the filter accepts portal accounts. */
    fun isPortalAuthEnabled(loginProperties: LoginProperties) =
            loginProperties.filter.includes(AccountType.PORTAL)

    /**
     * Включена ли соц. конфигурация в [loginProperties].
     */
    fun isSocialEnabled(loginProperties: LoginProperties) =
            loginProperties.isSocialEnabled

    /**
     * true, если [masterAccount] — соц аккаунт (тип 6) и либо фильтр не содержит [AccountType.SOCIAL],
     * либо включён флаг [FeatureFlags.turnSocialNativeVkOn].
     */
    fun isSocialAccountEligible(loginProperties: LoginProperties, flagRepository: FlagResolverChain, masterAccount: MasterAccount): Boolean {
        val isSocialAccount = masterAccount.primaryAliasType == 6
        val notFilteredOut = !loginProperties.filter.includes(AccountType.SOCIAL)
        // The flag is resolved on every call, even for accounts that are not type 6.
        val nativeVkOn = flagRepository.resolve(FeatureFlags.turnSocialNativeVkOn)
        // The flag only lets a type-6 account past the SOCIAL filter. It never qualifies any other
        // account type.
        return isSocialAccount && (notFilteredOut || nativeVkOn)
    }
}
