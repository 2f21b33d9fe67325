/*
 * Chooses which badges to show. It parses the raw user-info JSON as an object and keeps, in input
 * order, the badges whose id maps to JSON true. At most five badges are kept. The work runs on the
 * default dispatcher through AccountsLoader.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.network.backend.JsonHolder
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import usecase.AccountsLoader

class VisibleBadgesUseCase(coroutineDispatchers: CoroutineScopes) : AccountsLoader<VisibleBadgesUseCase.Params, List<AppInfo>>(coroutineDispatchers.default) {

    override suspend fun run(params: Params): List<AppInfo> {
        // Malformed JSON or a top level that is not an object makes decodeFromString throw.
        val storedData = JsonHolder.json.decodeFromString<Map<String, JsonElement>>(
            params.rawUserInfo,
        )

        return params
            .badges
            .mapNotNull { badge ->
                val value = (storedData[badge.id] as? JsonPrimitive)?.booleanOrNull

                badge.takeIf { value == true }
            }
            .take(MAX_VISIBLE_BADGE_COUNT)
    }

    data class Params(
        val rawUserInfo: String,
        val badges: List<AppInfo>,
    )

    companion object {
        private const val MAX_VISIBLE_BADGE_COUNT = 5
    }
}
