package unnamed

import java.util.EnumSet

enum class SmartLoginOption(public val bitmask: Long) {
    None(0),
    Enabled(1),
    RequireConfirm(2);

    public companion object {
        private val allOptions: EnumSet<SmartLoginOption> = EnumSet.allOf(SmartLoginOption::class.java)

        /**
         * Each option whose bit is set in the mask is added; None has no bits and is never added.
         * Example: 3 gives {Enabled, RequireConfirm}, 0 gives an empty set.
         */
        public fun fromBitmask(bitmask: Long): EnumSet<SmartLoginOption> {
            val result = EnumSet.noneOf(SmartLoginOption::class.java)
            for (smartLoginOption in allOptions) {
                if ((smartLoginOption.bitmask and bitmask) != 0L) {
                    result.add(smartLoginOption)
                }
            }
            return result
        }
    }
}
