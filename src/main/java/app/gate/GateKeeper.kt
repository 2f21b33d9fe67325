package app.gate

/**
 * A model that represents a single Gate Keeper
 * @param name the name this gate keeper is stored under
 * @param value the value of this gate keeper
 */
data class GateKeeper(val name: String, val value: Boolean)
