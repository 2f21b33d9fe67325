package unnamed

/** Where a sync stands; [SyncStep] names the step a sync failed at (the bootstrap call or the history). */
class SyncStatus private constructor() {
    enum class SyncStep { BOOTSTRAP, HISTORY }
}
