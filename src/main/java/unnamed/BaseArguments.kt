/*
 * Empty sealed root; its subclasses must sit in this package and module.
 */
package unnamed

sealed class BaseArguments
