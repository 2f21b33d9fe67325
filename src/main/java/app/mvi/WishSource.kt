/*
 * Contract supplying the flow of wishes that Store maps into actions.
 */
package app.mvi

import kotlinx.coroutines.flow.Flow

interface WishSource<W> {
    fun wishes(): Flow<W>
}
