package unnamed

/** How current a screen's component is: a fully outdated one makes its activity start again. */
enum class ComponentStatus {
    ACTUAL,
    PARTIALLY_OUTDATED,
    FULL_OUTDATED,
}
