package unnamed

import com.yandex.passport.internal.ui.sloth.SlothDependencies

/**
 * The standalone sloth screen's component (createStandaloneSlothComponent): its sloth params, the frame
 * holder its page runs in and the slab.
 */
internal interface StandaloneSlothComponent : SlothDependencies
