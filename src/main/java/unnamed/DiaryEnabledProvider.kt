/*
 * Exposes whether the diary feature is enabled as a Flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface DiaryEnabledProvider {

  val enabledFlow: Flow<Boolean>
}
