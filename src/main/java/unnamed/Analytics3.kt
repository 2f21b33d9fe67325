package unnamed

/** Reports errors of the messaging runtime to the analytics of the host. */
fun interface Analytics3 {
    fun reportError(message: String, error: Throwable)
}
