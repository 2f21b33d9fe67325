package unnamed

/** Navigation inside the messenger's screen. */
interface Router {
    /** Opens [url] outside the messenger. */
    fun openUrl(url: String)
}
