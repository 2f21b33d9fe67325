/*
 * Checks GateKeeperStore. An unknown name gives null, and a list keeps only the last gate keeper
 * of each name. A new list replaces the old one without changing a list already returned, and an
 * empty list is stored as empty.
 */
package app.gate

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GateKeeperStoreTest {
    @Test
    fun aNewListReplacesTheOldOneAndTheLastOfANameWins() {
        val store = GateKeeperStore()
        assertNull(store.getGateKeepers("app"))
        store.setGateKeepers("app", listOf(GateKeeper("a", true), GateKeeper("b", false), GateKeeper("a", false)))
        val first = store.getGateKeepers("app")!!
        assertEquals(setOf(GateKeeper("a", false), GateKeeper("b", false)), first.toSet())
        store.setGateKeepers("app", listOf(GateKeeper("c", true)))
        assertEquals(listOf(GateKeeper("c", true)), store.getGateKeepers("app"))
        assertEquals(2, first.size)
        store.setGateKeepers("other", emptyList())
        assertEquals(emptyList<GateKeeper>(), store.getGateKeepers("other"))
    }
}
