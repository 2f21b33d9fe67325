/*
 * Implements BindingApi by turning each call into a params object for one injected use case and
 * returning that use case's result directly. Each Uid2 goes through toStringPair before it is
 * passed as irrelevantUid. Payment binding takes its locale from the environment, while
 * createBindingRequest takes it from the caller.
 */
package unnamed

import java.util.Locale

public class SlothUrlProviderImpl(
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val authQrRetryingUseCase: AuthQrUrlUseCase.RetryingUseCase,
    private val showAuthCodeRetryingUseCase: AuthCodeUrlUseCase.RetryingUseCase,
    private val scopeUrlUseCase: ScopeUrlUseCase,
    private val userMenuUrlUseCase: UserMenuUrlUseCase.UserMenuUrlLoader
) : BindingApi {

    override suspend fun startPaymentBinding(
        environment: Environment3,
        returnUrl: String
    ): Result<StringUtils> {
        // Only the environment's locale code and returnUrl reach the user menu loader.
        val useCaseParams = UserMenuUrlUseCase.Params(
            locale = environment.toLocaleCode(),
            returnUrl = returnUrl
        )

        return userMenuUrlUseCase(useCaseParams)
    }

    override suspend fun getBindingUrl(url: String, au: Uid2): Result<StringUtils> {
        // Uses the retrying variant of the auth code use case.
        return showAuthCodeRetryingUseCase(
            AuthCodeUrlUseCase.Params(
                url = url,
                irrelevantUid = au.toStringPair()
            )
        )
    }

    override suspend fun createBindingRequest(
        frontUid: Uid2,
        locale: Locale,
        returnUrl: String
    ) = getAuthorizationUrlUseCase(
        GetAuthorizationUrlUseCase.Params(
            irrelevantUid = frontUid.toStringPair(),
            locale = locale,
            returnUrl = returnUrl
        )
    )


    /**
     * Uses the retrying QR use case, with params shaped like those in getBindingUrl.
     */
    override suspend fun getUnbindUrl(url: String, au: Uid2) = authQrRetryingUseCase(
        AuthQrUrlUseCase.Params(
            url = url,
            irrelevantUid = au.toStringPair()
        )
    )

    /**
     * isForceConfirm becomes prompt, and selectedUid supplies the uid.
     */
    override suspend fun getVariantBinding(variant: AuthRequest.AuthSdk): Result<StringUtils> {
        return scopeUrlUseCase(
            ScopeUrlUseCase.Params(
                irrelevantUid = variant.selectedUid.toStringPair(),
                clientId = variant.clientId,
                responseType = variant.responseType,
                prompt = variant.isForceConfirm,
                callerAppId = variant.callerAppId
            )
        )
    }
}
