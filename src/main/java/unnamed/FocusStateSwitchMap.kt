package unnamed

// Case numbers for a `when` over FocusState, indexed by ordinal.
class FocusStateSwitchMap {
    companion object {
        @JvmField
        val focusStateSwitchMap = IntArray(FocusState.values().size).also {
            // Case numbers start at 1. Any FocusState left unassigned keeps 0 from IntArray
            // initialisation.
            it[FocusState.INACTIVE.ordinal] = 1
            it[FocusState.NOT_FOCUSED_LOCKED.ordinal] = 2
            it[FocusState.PASSIVE_UNFOCUSED.ordinal] = 3
            it[FocusState.ACTIVE_SCAN.ordinal] = 4
            it[FocusState.PASSIVE_SCAN.ordinal] = 5
            it[FocusState.FOCUSED_LOCKED.ordinal] = 6
            it[FocusState.PASSIVE_FOCUSED.ordinal] = 7
        }
    }
}
