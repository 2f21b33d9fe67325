package unnamed

import android.content.Context
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.network.backend.JsonHolder
import kotlinx.coroutines.withContext

/**
 * Keeps the badges specification the backend last gave (GetBadgesSpecificationRequest's body, as it
 * came) with the time it was saved: UpdateBadgesConfigUseCase refreshes it once a day, the badges use
 * cases read it.
 */
internal class BadgesStorage(
    context: Context,
    private val coroutineDispatchers: CoroutineScopes,
    private val badgesReporter: BadgesReporter,
) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** True while a specification is stored and was saved less than a day ago. */
    suspend fun isUpToDate(): Boolean = withContext(coroutineDispatchers.io) {
        val savedAt = preferences.getLong(KEY_SAVED_AT, -1L)
        val age = System.currentTimeMillis() - savedAt
        savedAt >= 0 && preferences.contains(KEY_SPECIFICATION) && age in 0 until MAX_AGE_MILLIS
    }

    suspend fun save(rawSpecification: String) = withContext(coroutineDispatchers.io) {
        preferences.edit()
            .putString(KEY_SPECIFICATION, rawSpecification)
            .putLong(KEY_SAVED_AT, System.currentTimeMillis())
            .apply()
    }

    /** The stored specification; null where none is stored or it no longer decodes (reported as an error). */
    suspend fun read(): GetBadgesSpecificationRequest.Result? = withContext(coroutineDispatchers.io) {
        val raw = preferences.getString(KEY_SPECIFICATION, null) ?: return@withContext null
        try {
            JsonHolder.json.decodeFromString(GetBadgesSpecificationRequest.Result.serializer(), raw)
        } catch (e: Exception) {
            badgesReporter.reportError(e)
            null
        }
    }

    private companion object {
        const val PREFERENCES_NAME = "passport_badges"
        const val KEY_SPECIFICATION = "specification"
        const val KEY_SAVED_AT = "saved_at"
        const val MAX_AGE_MILLIS = 24L * 60 * 60 * 1000
    }
}
