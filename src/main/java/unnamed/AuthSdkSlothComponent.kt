package unnamed

import com.yandex.passport.internal.ui.sloth.SlothDependencies

/**
 * The auth-sdk sloth screen's component (createAuthSdkSlothComponent): its sloth params, the frame
 * holder its page runs in and the slab.
 */
internal interface AuthSdkSlothComponent : SlothDependencies
