/*
 * Keeps a single process-wide PassportApi, created on the first request from the given context.
 */
package unnamed

import android.content.Context

object PassportApiHolder {
    private val lock = Any()

    @Volatile
    var passportApi: PassportApi? = null

    // Lazily creates the shared instance with double-checked locking.
    fun getPassportApi(appContext: Context): PassportApi {
        // Fast path: once the field is set, the volatile read returns it without taking the lock.
        passportApi?.let {
            return@getPassportApi it
        }
        var api: PassportApi?
        synchronized(lock) {
            // Re-check under the lock so that two racing callers cannot both create an instance.
            api = passportApi
            if (api == null) {
                api = AnalyticsFacade.createPassportApi(appContext)
                passportApi = api
            }
        }

        return api!!
    }
}
