// Stand-in for an outside view-building DSL under a second package name: the same layouts and helpers as the
// stand-in in the package dsl.
package viewdsl

typealias ViewComponent<V> = ui.ViewProvider<V>
typealias ViewHelper = dsl.ViewHelper
