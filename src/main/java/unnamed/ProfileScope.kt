package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** The coroutine scope of a messenger profile: its jobs end when the profile's context is cancelled. */
class ProfileScope(override val coroutineContext: CoroutineContext) : CoroutineScope
