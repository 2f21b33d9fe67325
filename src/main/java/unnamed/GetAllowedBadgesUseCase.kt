package unnamed

import android.content.Context
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import usecase.AccountsLoader

/**
 * The badges this application may show on its accounts: the badges that the stored badges
 * specification (BadgesStorage) configures for this package on Android, with their titles and icons
 * by language. None while the badged carousel is off or no specification is stored.
 */
internal class GetAllowedBadgesUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val context: Context,
    private val badgesStorage: BadgesStorage,
    private val flagRepository: FlagResolverChain,
) : AccountsLoader<Unit, List<AppInfo>>(coroutineDispatchers.io) {

    override suspend fun run(params: Unit): List<AppInfo> {
        if (!flagRepository.resolve(FeatureFlags.badgedCarousel)) {
            return emptyList()
        }
        val specification = badgesStorage.read() ?: return emptyList()
        val badgeNames = specification.appsConfiguration
            .firstOrNull { it.`package` == context.packageName && it.platform == PLATFORM }
            ?.badges
            ?: return emptyList()
        // The order is the application's configuration order.
        return badgeNames.mapNotNull { name ->
            specification.badgesSpecification.firstOrNull { it.name == name }?.let { badge ->
                AppInfo(
                    id = badge.name,
                    titles = badge.strings,
                    lightIconUrls = badge.icons.mapValues { it.value.light },
                    darkIconUrls = badge.icons.mapValues { it.value.dark },
                )
            }
        }
    }

    private companion object {
        const val PLATFORM = "android"
    }
}
