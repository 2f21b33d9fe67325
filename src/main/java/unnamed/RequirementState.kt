package unnamed

/**
 * Ordinals follow declaration order, so reordering changes any ordinal-based comparison.
 */
internal enum class RequirementState {
    NOT_NEEDED,
    NEEDED,
    SKIPPED,
    REQUIRED,
}
