package com.yandex.passport.internal.sloth

import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.SocialConfiguration

/**
 * Requests travel through SlothChannels; Start carries no data.
 */
sealed interface SlothRequest {
    object Start : SlothRequest
    data class SocialAuth(val config: SocialConfiguration) : SlothRequest
    data class SamlSsoAuth(val authUrl: UrlUtils) : SlothRequest
}
