/*
 * Resolves a client token for a master account from three sources in turn: the stored token, a
 * token migrated from the legacy database, and a token newly requested with the master account.
 * execute picks the client credentials and calls getClientToken. getClientToken chains the sources
 * with runCatching and recoverCatching, so each failure falls through to the next source and only
 * the last failure reaches the Result. A newly requested token is saved and reported and may
 * schedule push subscriptions. A failed request is reported, and an InvalidTokenException is also
 * passed to the accounts updater.
 */
package unnamed

internal class GetClientTokenUseCase(
  coroutineDispatchers: CoroutineDispatchers,
  private val properties: Properties,
  private val clientTokenDao: ClientTokenDao,
  private val legacyDatabaseHelper: LegacyDatabaseHelper,
  private val accountsUpdater: AccountsUpdater,
  private val eventReporter: EventReporter,
  private val getClientTokenByMasterTokenRequest: GetClientTokenByMasterTokenRequest,
  private val databaseHelper: DatabaseHelper,
  private val pushSubscriptionScheduler: PushSubscriptionScheduler,
  private val flagRepository: FlagRepository,
  private val tokenActionReporter: AuthAnalyticsReporter,
) :
  CoroutineUseCase<GetClientTokenUseCase.Params, Result<ClientToken>>(coroutineDispatchers.io()) {

  data class Params(
    val masterAccount: MasterAccount,
    val clientCredentials: AccountProperty? = null,
  )

  override suspend fun execute(params: Params): Result<ClientToken> {
    val env = params.masterAccount.uid.env
    /**
     * Credentials given in Params win over the per-environment ones from properties; if both are
     * null, execute throws MissingCredentialsException instead of returning a failed Result.
     */
    val clientCredentials =
      params.clientCredentials ?: properties.clientCredentialsFor(env)
      ?: throw MissingCredentialsException(env)

    return getClientToken(
      params.masterAccount,
      clientCredentials,
      properties
    )
  }

  suspend fun getClientToken(masterAccount: MasterAccount,
                             clientCredentials: AccountProperty,
                             properties: Properties
  ): Result<ClientToken> {
    // Stored token first, then the legacy database, then a newly requested token
    return runCatching {
      // A missing stored token is turned into InvalidTokenException so that recoverCatching moves
      // on to the legacy database step.
      clientTokenDao.getToken(masterAccount.uid, clientCredentials.clientId) ?: throw InvalidTokenException()
    }.recoverCatching {
      getTokenFromLegacyDb(masterAccount, clientCredentials)
    }.recoverCatching {
      // getOrThrow unwraps the request's Result, so a failed request becomes the failure of the
      // whole chain instead of a nested Result.
      getNewToken(masterAccount, clientCredentials, properties).getOrThrow()
    }
  }

  private fun getTokenFromLegacyDb(masterAccount: MasterAccount, clientCredentials: AccountProperty) : ClientToken {
        return legacyDatabaseHelper.getToken(
          masterAccount.refreshToken,
          clientCredentials.clientId
        )
          ?.also {
            // The token is saved to the DAO before the legacy copy is deleted, so later calls find
            // it at the first step. Migration is reported only after both writes succeed.
            clientTokenDao.saveToken(masterAccount.uid, it)
            legacyDatabaseHelper.deleteLegacyToken(it.value)
            eventReporter.reportMigrated()
          }
            ?: throw InvalidTokenException()
  }
  private suspend fun getNewToken(
    masterAccount: MasterAccount,
    clientCredentials: AccountProperty,
    properties: Properties,
  ): Result<ClientToken> {
    val env = masterAccount.uid.env
    val getClientTokenRequest = GetClientTokenByMasterTokenRequest.Params(
      env,
      masterAccount.type,
      clientCredentials,
      properties.clientId,
      properties.clientSecret
    )
    // also returns the request's Result unchanged; the success and error handlers below only add
    // side effects.
    return getClientTokenByMasterTokenRequest.execute(getClientTokenRequest).also { result ->
      result.onSuccess {
        tokenActionReporter.reportUid(masterAccount.uid.value.toString())
        databaseHelper.saveClientToken(masterAccount.uid, it)
        if (flagRepository.resolve(FeatureFlags.makeSubscriptionsGreatAgain)) {
          pushSubscriptionScheduler.schedule()
        }
      }
      result.exceptionOrNull()?.let {error ->
        tokenActionReporter.reportErrorWithUid(error.message.toString(), masterAccount.uid.value.toString())
        // Only an InvalidTokenException notifies the accounts updater; other errors are just
        // reported.
        if (error is InvalidTokenException) {
          accountsUpdater.onEvent(masterAccount, UsageEventType.GET_CLIENT_TOKEN)
        }
      }


    }
  }
}
