/*
 * Exposes a Result as a "result" attribute whose value is computed once at construction, either by
 * the converter from the success value or as an "error:" message.
 */
package unnamed

class ConvertedResult<T>(
    result: Result<T>,
    private val converter: (T) -> String = ToStringConverter,
) : Attribute {

    override val name: String = "result"

    override val value: String = result.exceptionOrNull().let { error ->
        if (error == null) {
            // getOrNull yields T?, so a cast is needed to call converter.
            @Suppress("UNCHECKED_CAST")
            converter(result.getOrNull() as T)
        } else {
            "error:${error.message}"
        }
    }

    private object ToStringConverter : (Any?) -> String {
        override fun invoke(p1: Any?): String = p1.toString()
    }
}
