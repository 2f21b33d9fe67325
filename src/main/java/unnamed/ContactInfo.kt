package unnamed

/**
 * A phone book contact as the storage knows it: the messenger user it was matched to (if any),
 * its phone and the names of the phone book entry (if any).
 */
class ContactInfo(
    val userId: String?,
    val phoneId: String,
    val number: String?,
    val displayName: String?,
    val contactId: Long?,
    val firstName: String?,
    val lastName: String?,
) {
    /**
     * The entry's display name, else its first and last names, else null.
     */
    fun name(): String? =
        displayName ?: listOfNotNull(firstName, lastName).joinToString(" ").takeIf { it.isNotEmpty() }
}
