package unnamed

/**
 * The module instance the process component creates for its fourth wiring step; that step takes
 * nothing from it.
 */
class Module
