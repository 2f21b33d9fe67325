package unnamed

/** The error of a failed step, as the reporter was given it. */
internal class ErrorParam(error: String) : Attribute {
    override val name: String = "error"
    override val value: String = error
}
