package unnamed

import android.graphics.drawable.Drawable

/** Shows a chat's or a user's name and avatar as they are loaded. */
interface ProfileBindable {
    fun setNameAndAvatar(name: String, avatarDrawable: Drawable)
}
