package com.yandex.passport.internal.authsdk

import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider

/**
 * The auth-sdk side of the process component: holds the accounts retriever the auth-sdk calls read the
 * accounts through (the component builds it once, AuthSdkFactory).
 */
class AuthSdkProviderHelper(
    private val accountsRetriever: ImmediateAccountProvider,
)
