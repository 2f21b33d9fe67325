package unnamed

class UidEntry(uid: Uid): Attribute {
    override val name = "uid"
    /**
     * Serialized once at construction; the value never changes afterwards.
     */
    override val value = uid.toSerializedString()
}
