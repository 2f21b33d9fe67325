package unnamed

import android.graphics.drawable.Drawable

/** What a user profile shows of the user: the name and the avatar (none where there is none). */
class ProfileState(val name: String?, val avatar: Drawable?)
