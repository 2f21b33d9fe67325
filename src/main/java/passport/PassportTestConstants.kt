/*
 * Holds a fixed map of named account fields and a constant provider name string.
 */
package passport

object PassportTestConstants {
    /**
     * The values mix Long and String, so the map's value type is a shared supertype.
     */
    val testAccountProperties = mapOf(
            "uid" to 1L,
            "login" to "hello",
            "firstName" to "firstName",
            "lastName" to "lastName",
            "displayName" to "displayName",
            "avatarUrl" to "",
            "defaultEmail" to "test@mail.example"
    )

    const val providerName: String = "passport_partner"
}
