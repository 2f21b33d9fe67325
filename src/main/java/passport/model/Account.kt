package passport.model

/** The account as the sign-in handler hands it to the Dart side ([toMap], keyed by the property names). */
data class Account(
    val uidPlus: String,
    val phone: String?,
    val uid: Long,
    val accessToken: String,
    val firstName: String?,
    val photoUrl: String?,
    val defaultEmail: String?,
    val defaultAvatar: String,
) {
    fun toMap(): Map<String, Any?> = mapOf(
        "uidPlus" to uidPlus,
        "phone" to phone,
        "uid" to uid,
        "accessToken" to accessToken,
        "firstName" to firstName,
        "photoUrl" to photoUrl,
        "defaultEmail" to defaultEmail,
        "defaultAvatar" to defaultAvatar,
    )
}
