package app.gate

import java.util.concurrent.ConcurrentHashMap

/**
 * A store for storing Gate Keeper data
 */
class GateKeeperStore {

    // Key is the app ID and the value is a Map of GateKeepers
    // where key is the GateKeeper name and the value is the GateKeeper
    private val gateKeepersByApp =
        ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Returns the GateKeeper data for the [appId] or null if none was stored for it
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        // Returns a new list, so later setGateKeepers calls leave a list already returned
        // unchanged.
        return gateKeepersByApp[appId]?.values?.toList()
    }

    /**
     * Saves the [gateKeeperList] list for the given [appId]
     */
    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeeperMap = ConcurrentHashMap<String, GateKeeper>()
        // For duplicate names, the later entry in the list wins.
        gateKeeperList.forEach { gateKeeperMap[it.name] = it }
        // Replaces the whole map for appId, so names missing from the new list are dropped; an
        // empty list stores an empty map, not null.
        gateKeepersByApp[appId] = gateKeeperMap
    }
}
