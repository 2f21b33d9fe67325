package unnamed

interface Uid2 {
    /**
     * Numeric value of this uid.
     */
    val value: Long

    /**
     * The environment of this uid.
     */
    val environment: IntValueProvider

    companion object {
        fun fromValue(value: Long): Uid2 = Uid.createFromValue(value)

        /**
         * The raw environment is converted to Environment2 before building the Uid.
         */
        fun fromEnvironmentValue(environment: IntValueProvider, value: Long): Uid2 {
            val env = Environment2.from(environment)
            return Uid.create(env, value)
        }
    }
}
