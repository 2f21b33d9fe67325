/*
 * Marks types that expose a read-only uid value.
 */
package unnamed

interface HasUid {
    val uid: UidValue
}
