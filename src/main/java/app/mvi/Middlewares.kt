/*
 * Contract supplying the list of middlewares that Store wires in.
 */
package app.mvi

interface Middlewares<A> {
    fun get(): List<Middleware<A>>
}
