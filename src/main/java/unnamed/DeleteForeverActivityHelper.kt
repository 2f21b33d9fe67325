/*
 * Wraps a DeleteForeverActivity for ActivityHolder and reads the account uid from the launch
 * extras once, at construction.
 */
package unnamed

import android.os.Bundle
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.ui.ActivityHolder
import com.yandex.passport.internal.ui.challenge.delete.DeleteForeverActivity

internal class DeleteForeverActivityHelper(
    deleteForeverActivity: DeleteForeverActivity,
    extras: Bundle
) : ActivityHolder<DeleteForeverActivity>(deleteForeverActivity) {

    val uid = PassportUid.fromBundle(extras)
}
