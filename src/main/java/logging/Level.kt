/*
 * Defines named severity levels compared by name and value, with shared constants ordered by value
 * and a factory that rebuilds a level from a map.
 */
package logging

class Level(@JvmField val name: String, @JvmField val value: Int) {

    /**
     * Two separately built levels with the same name and value are equal, so a fromMap result can
     * match a constant.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Level) return false

        if (name != other.name) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value
        return result
    }

    override fun toString(): String {
        return "Level(name=$name, value=$value)"
    }

    companion object {
        @JvmField
        val DEBUG = Level("DEBUG", 500)
        @JvmField
        val INFO = Level("INFO", 800)
        @JvmField
        val WARNING = Level("WARNING", 900)
        @JvmField
        val SEVERE = Level("SEVERE", 1000)
        @JvmField
        val OFF = Level("OFF", 2000)

        @JvmStatic
        val Info get() = INFO
        /**
         * A missing or wrongly typed "name" or "value" entry makes its cast throw.
         */
        fun fromMap(map: Map<String, Any>): Level {
            val mapName = map["name"] as String
            val mapValue = map["value"] as Int

            return Level(mapName, mapValue)
        }

        /**
         * Resolves through Info to INFO.
         */
        val default get() = Info
    }
}
