/*
 * Contract supplying the list of actors that Store wires in.
 */
package app.mvi

interface Actors<A, S> {
    fun get(): List<Actor<A, S>>
}
