package unnamed

import com.yandex.passport.internal.ui.sloth.SlothDependencies

/**
 * The web card screen's component (createWebCardSlothComponent): its sloth params, the frame holder its
 * page runs in and the slab.
 */
internal interface WebCardSlothComponent : SlothDependencies
