/*
 * Fixed sample account fields keyed by field name, with mixed value types (uid is a Long, the rest
 * are Strings), plus a partner name for tests.
 */
package unnamed

object TestData {
    val testAccountFields: Map<String, Any>
    val partnerName = "passport_partner"

    init {
        testAccountFields = mapOf(
            "uid" to 1L,
            "login" to "hello",
            "firstName" to "firstName",
            "lastName" to "lastName",
            "displayName" to "displayName",
            "avatarUrl" to "",
            "defaultEmail" to "test@test.example"
        )
    }
}
