package unnamed

/** One row of the organizations table: an organization the user belongs to. */
data class OrganizationEntity(
    val organizationId: Long,
    val organizationName: String,
    val registrationStatus: String,
    val isPublic: Boolean,
)
