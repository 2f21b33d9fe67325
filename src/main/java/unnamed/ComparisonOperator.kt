/*
 * Maps the four comparison symbols to enum constants.
 */
package unnamed

enum class ComparisonOperator(val symbol: String) {
    EQUAL("="),
    LESS_OR_EQUAL("<="),
    MORE_OR_EQUAL(">="),
    NOT_EQUAL("!=");

    companion object {
        /**
         * Any other text, such as "<", falls back to NOT_EQUAL rather than failing, so callers
         * never see an error for an unknown operator.
         */
        fun fromSymbol(operator: String): ComparisonOperator {
            return when {
                operator == EQUAL.symbol -> EQUAL
                operator == LESS_OR_EQUAL.symbol -> LESS_OR_EQUAL
                operator == MORE_OR_EQUAL.symbol -> MORE_OR_EQUAL
                operator == NOT_EQUAL.symbol -> NOT_EQUAL
                else -> NOT_EQUAL
            }
        }
    }
}
