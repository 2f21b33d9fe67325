package util

/** Stops with an [IllegalStateException] of [message]: for a value the code cannot go on without. */
fun fail(message: String): Nothing = throw IllegalStateException(message)
