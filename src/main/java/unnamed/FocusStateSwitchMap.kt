package unnamed

// Case numbers for a `when` over AutoFocusState2, indexed by ordinal.
class FocusStateSwitchMap {
    companion object {
        @JvmField
        val focusStateSwitchMap = IntArray(AutoFocusState2.values().size).also {
            // Case numbers start at 1. Any AutoFocusState2 left unassigned keeps 0 from IntArray
            // initialisation.
            it[AutoFocusState2.INACTIVE.ordinal] = 1
            it[AutoFocusState2.NOT_FOCUSED_LOCKED.ordinal] = 2
            it[AutoFocusState2.PASSIVE_UNFOCUSED.ordinal] = 3
            it[AutoFocusState2.ACTIVE_SCAN.ordinal] = 4
            it[AutoFocusState2.PASSIVE_SCAN.ordinal] = 5
            it[AutoFocusState2.FOCUSED_LOCKED.ordinal] = 6
            it[AutoFocusState2.PASSIVE_FOCUSED.ordinal] = 7
        }
    }
}
