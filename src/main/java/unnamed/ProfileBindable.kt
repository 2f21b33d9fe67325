package unnamed

import android.graphics.drawable.Drawable

/** Shows a chat's or a user's name and avatar as they are loaded. */
fun interface ProfileBindable {
    fun setNameAndAvatar(name: String, avatarDrawable: Drawable)
}
