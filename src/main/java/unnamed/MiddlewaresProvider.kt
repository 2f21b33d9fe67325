/*
 * Supplies the list of MVI middlewares that apply to one action type.
 */
package unnamed

import app.mvi.Middleware

interface MiddlewaresProvider<Action> {
    fun get(): List<Middleware<Action>>
}
