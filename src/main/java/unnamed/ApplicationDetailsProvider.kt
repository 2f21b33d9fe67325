package unnamed

/**
 * The identity of the host application that the sign-in requests carry: its package name and
 * its version.
 */
interface ApplicationDetailsProvider {
    val applicationPackageName: String

    val applicationVersion: String
}
