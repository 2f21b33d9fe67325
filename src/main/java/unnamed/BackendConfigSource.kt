package unnamed

/** Where the backend config comes from; a subscription lasts until its disposable is cancelled. */
interface BackendConfigSource {
    fun subscribe(listener: BackendConfigListener): Disposable?
}
