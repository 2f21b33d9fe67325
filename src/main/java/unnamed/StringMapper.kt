package unnamed

/**
 * Turns a string read back from a parcel into its value. [StringParcelSerializer] writes the plain value, so the
 * raw value read is the value.
 */
object StringMapper {
    fun fromRawValue(rawValue: String): String = rawValue
}
