/*
 * Converts the cookie and passes it, with the default config origin and the track id, to the
 * cookie auth use case.
 */
package unnamed

class SlothAuthDelegateImpl(private val authByCookieUseCase: AuthByCookieUseCase) : TrackInfoSource {

    override suspend fun authorizeByCookie(cookie: SlothCookie, trackId: String): Result<AuthorizationResult> {
        return authByCookieUseCase(AuthByCookieUseCase.Params(
            cookie.toAuthCookie(),
            AppConfig.DEFAULT.toOrigin(),
            trackId,
        ))
    }
}
