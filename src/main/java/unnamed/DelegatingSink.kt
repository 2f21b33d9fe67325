/*
 * Forwards write, flush, close and timeout unchanged to the wrapped delegate, so subclasses
 * override only the calls they want to intercept.
 */
package unnamed

import java.io.IOException

/**
 * Обертка
 */
abstract class DelegatingSink(@get:JvmName("delegate") val delegate: Sink) : Sink {

    @Deprecated("Use delegate", ReplaceWith("delegate"))
    fun _deprecated_delegate(): Sink {
        return delegate
    }

    @Throws(IOException::class)
    override fun write(source: Buffer2, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    @Throws(IOException::class)
    override fun flush() {
        delegate.flush()
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    override fun timeout(): Timeout = delegate.timeout()

    /**
     * For a subclass named X wrapping Y, this prints "X(Y)".
     */
    override fun toString(): String = "${this::class.java.simpleName}($delegate)"
}
