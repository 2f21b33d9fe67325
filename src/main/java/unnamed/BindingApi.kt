package unnamed

import java.util.Locale

interface BindingApi {
    /**
     * Success values are nullable, so a successful Result may carry nothing.
     */
    suspend fun startPaymentBinding(environment: Environment3, returnUrl: String): Result<StringUtils?>
    
    suspend fun getBindingUrl(url: String, uid: Uid2): Result<StringUtils?>
    
    suspend fun createBindingRequest(uid: Uid2, locale: Locale, returnUrl: String): Result<StringUtils?>
    
    suspend fun getUnbindUrl(url: String, uid: Uid2): Result<StringUtils?>
    
    suspend fun getVariantBinding(variant: AuthSdk): Result<StringUtils?>
}
