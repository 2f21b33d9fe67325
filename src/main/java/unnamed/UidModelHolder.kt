/*
 * Keeps at most one ChallengeModel and reuses it while the requested uid equals its callerUid. A
 * different uid cancels the old model, and a new one comes from the subclass's createModel. The
 * new model is stored, started, and its state flow is returned. Each step logs at debug level only
 * when PassportLogger is enabled.
 */
package unnamed

abstract class UidModelHolder : BaseViewModel2() {

    private var model: ChallengeModel? = null

    fun obtainModel(uid: Uid): Flow<ModelState> {
        model?.let {
            if (it.callerUid == uid) {
                if (PassportLogger.isEnabled()) PassportLogger.log(LogLevel.DEBUG, null, "Old model reused")
                return it.challengeStateFlow
            }
            if (PassportLogger.isEnabled()) PassportLogger.log(LogLevel.DEBUG, null, "Uids not match: ${it.callerUid} != $uid")
            // The old model is cancelled before it is replaced, so at most one held model is left
            // running.
            it.cancel()
        }
        val newModel =  createModel(uid)
        if (PassportLogger.isEnabled()) PassportLogger.log(LogLevel.DEBUG, null, "New model created")
        model = newModel
        newModel.start()
        return newModel.challengeStateFlow
    }

    protected abstract fun createModel(uid: Uid): ChallengeModel

    sealed interface ModelState {
        object Empty : ModelState
        data class Web(val data: WebAuthController<Boolean>) : ModelState
        data class Result(val result: Boolean) : ModelState
    }
}
