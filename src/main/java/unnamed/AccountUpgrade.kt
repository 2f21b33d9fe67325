/*
 * Reports true only for the NEEDED and REQUIRED upgrade statuses.
 */
package unnamed

fun UpgradeStatus.shouldAccountBeUpgraded(): Boolean = when (this) {
    UpgradeStatus.NOT_NEEDED, UpgradeStatus.SKIPPED -> false
    UpgradeStatus.NEEDED, UpgradeStatus.REQUIRED -> true
}
