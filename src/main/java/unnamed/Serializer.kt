package unnamed

/**
 * Implemented by objects that can convert themselves to a string form.
 */
internal interface Serializer {

    /**
     * Returns the serialized form of the object.
     */
    fun serialize(): String
}
