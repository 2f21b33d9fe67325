/*
 * Exposes a PassportUid as an Attribute named uid, in serialized form.
 */
package unnamed

import com.yandex.passport.internal.entities.PassportUid

class UidEntry(uid: PassportUid): Attribute {
    override val name = "uid"
    override val value = uid.toSerializedString()
}
