/*
 * Lists requests sloth can be asked to run: a plain start, social auth with a configuration, or
 * SAML SSO auth from an auth URL.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.SocialConfiguration

internal sealed interface SlothRequest {
    object Start : SlothRequest
    data class SocialAuth(val config: SocialConfiguration) : SlothRequest
    data class SamlSsoAuth(val authUrl: CommonUrl) : SlothRequest
}
