/*
 * Defines a logger with an enabled flag; NoOpLogger discards every message and reports itself
 * disabled.
 */
package unnamed

/**
 * Абстракция над логгированием.
 */
interface Logger4 {

    fun log(message: String, error: Throwable?)

    val isEnabled: Boolean

    object NoOpLogger : Logger4 {
        override fun log(message: String, error: Throwable?) {}
        override val isEnabled: Boolean = false
    }
}
