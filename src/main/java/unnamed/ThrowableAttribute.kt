package unnamed

/** The whole stack trace of an error, causes included; ThrowableInfo carries its message. */
internal class ThrowableAttribute(throwable: Throwable) : Attribute {
    override val name: String = "throwable"
    override val value: String = throwable.stackTraceToString()
}
