package unnamed

import com.yandex.passport.internal.sloth.SlothParams

/**
 * The auth-sdk sloth screen's component (createAuthSdkSlothComponent): its sloth params and the frame
 * holder its page runs in.
 */
interface AuthSdkSlothComponent {
    val params: SlothParams

    val ui: SlabFrameHolder
}
