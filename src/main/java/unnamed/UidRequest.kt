/*
 * A stateful value that keeps a Uid under the UidKeys.UID key.
 */
package unnamed

class UidRequest(uid: Uid) : StatefulValue<Uid>(UidKeys.UID, uid)
