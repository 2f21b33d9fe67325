package unnamed

class AuthorizeByTrackIdUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    fetchMasterAccountUseCase: UserInfoLoader,
    private val getMasterTokenByTrackIdRequest: GetMasterTokenByTrackIdRequest,
    private val reporter: AuthAnalyticsReporter
) : BaseAuthorizeUseCase<AuthorizeByTrackIdUseCase.Params>(coroutineDispatchers, fetchMasterAccountUseCase) {

    /**
     * Reports a browser event before the request and a social event on success. On failure the
     * exception message is reported, or the string "null" if it has none. The result is returned
     * unchanged.
     */
    override suspend fun getMasterToken(params: Params): Result<MasterToken> {
        reporter.reportBrowserEvent(params.trackId.value, BY_TRACK_ID)
        return getMasterTokenByTrackIdRequest.execute(
            GetMasterTokenByTrackIdRequest.Params(params.trackId.environment, params.trackId.value)
        ).also { result ->
            result.exceptionOrNull()?.let {
                reporter.reportAuthFailure(params.trackId.value, BY_TRACK_ID, it.message.toString())
            }
            if (result.isSuccess) {
                reporter.reportSocialEvent(params.trackId.value, BY_TRACK_ID)
            }
        }
    }

    data class Params(
        val trackId: TrackId,
        val socialCode: MailProvider? = null,
    ) : BaseAuthorizeUseCase.Params {
        /**
         * The logging context follows the track id's environment.
         */
        override val loggingContext: Environment = trackId.environment
        override val configuration: AnalyticFrom = AnalyticFrom.byTrackId()
    }

    companion object {
        private const val BY_TRACK_ID = "by_track_id"
    }
}
