package unnamed

/** The info of a chat, or why there is none. */
sealed class ChatInfoResult<out T, out E> {
    data class Success<T>(val value: T) : ChatInfoResult<T, Nothing>()
    data class Error<E>(val error: E) : ChatInfoResult<Nothing, E>()

    /** The info, or null for an error. */
    fun getOrNull(): T? = (this as? Success)?.value
}
