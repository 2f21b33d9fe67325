/*
 * Gathers wishes from an activity and exposes them as a hot shared flow. Web challenge results and
 * direct wishes are both emitted, using a coroutine scope derived from the activity's lifecycle
 * scope.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class WishSource(activity: ComponentActivity) : WishProvider {

    private val wishes = MutableSharedFlow<Wish>()
    private val scope: CoroutineScope = activity.lifecycleScope.newScope()

    override fun wishFlow(): SharedFlow<Wish> = wishes.asSharedFlow()

    fun wireChallengeResult(
        uid: Uid,
        data: WebAuthController<Boolean>
    ): WebAuthController<Boolean> {
        // Waits for the challenge result without blocking the caller, then emits it tagged with
        // the uid; the controller itself is returned unchanged.
        scope.launch {
            val result = data.resultFlow.await()
            val wish = Wish.ChallengeResult(uid, result)
            wishes.emit(wish)
        }
        return data
    }

    fun emitWish(wish: Wish) {
        if (PassportLogger.isEnabled()) {
            PassportLogger.log(LogLevel.DEBUG, null, "new wish $wish")
        }
        // With no replay or buffer, tryEmit returns true when nobody collects, and the wish is
        // lost. When collectors exist it fails, so a launched emit suspends until they receive the
        // wish.
        if (!wishes.tryEmit(wish)) {
            scope.launch { wishes.emit(wish) }
        }
    }
}
