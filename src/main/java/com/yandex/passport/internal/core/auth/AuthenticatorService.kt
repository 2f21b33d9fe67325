package com.yandex.passport.internal.core.auth

import android.accounts.AccountManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.yandex.passport.internal.core.tokens.TokenRevoker
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.network.client.BackendClient
import com.yandex.passport.internal.network.client.PassportEnvironmentClients

/**
 * The service the platform's AccountManager binds to reach the [Authenticator] of this application's
 * account type (declared by xml/passport_authenticator.xml), built from the process component's members.
 */
class AuthenticatorService : Service() {

    private val authenticator: Authenticator by lazy {
        val component = PassportDi.getPassportProcessGlobalComponent()
        val databaseHelper = AccountDatabaseHelper.of(applicationContext)
        AuthControllerFactory.newInstance(
            applicationContext,
            component.accountsRetriever,
            TokenRevoker(databaseHelper, DeferredClients { component.clientChooser }, component.eventReporter),
            databaseHelper,
            component.clientTokenGettingInteractor,
            component.accountsUpdater,
        )
    }

    override fun onBind(intent: Intent?): IBinder? =
        if (intent?.action == AccountManager.ACTION_AUTHENTICATOR_INTENT) authenticator.iBinder else null
}

/**
 * The component's backend clients, fetched when the revoker first asks for one: the component builds the
 * clients of every environment at once and fails where the properties lack an environment's credentials,
 * which must not keep the authenticator from binding (the revoker reports such a failure and goes on).
 */
private class DeferredClients(private val clients: () -> PassportEnvironmentClients) :
    PassportEnvironmentClients(emptyMap(), emptyMap()) {
    override fun getClient(environment: Environment): BackendClient = clients().getClient(environment)
}
