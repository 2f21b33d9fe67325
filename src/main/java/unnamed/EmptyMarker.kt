/*
 * A single shared Marker instance that carries no state of its own.
 */
package unnamed

object EmptyMarker : Marker
