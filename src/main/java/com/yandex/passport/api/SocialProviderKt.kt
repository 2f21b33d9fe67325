/*
 * Maps social providers of PassportAccountUid to a small badge drawable and a display name string
 * resource. Both functions list the same six providers, so each of those providers gets both
 * resources.
 */
package com.yandex.passport.api

import com.yandex.passport.R
import com.yandex.passport.common.resources.ImageResource
import com.yandex.passport.common.resources.ResourceStrings

/**
 * Any provider not listed reaches else and passes -1 to ImageResource.of instead of a drawable id.
 */
fun PassportAccountUid.socialBadge(): ImageResource {
    val imageResource: ImageResource = ImageResource.of(
        when (this) {
            PassportAccountUid.SOCIAL_FACEBOOK -> R.drawable.passport_mini_fb
            PassportAccountUid.SOCIAL_GOOGLE -> R.drawable.passport_mini_google
            PassportAccountUid.SOCIAL_MAILRU -> R.drawable.passport_mini_mail
            PassportAccountUid.SOCIAL_ODNOKLASSNIKI -> R.drawable.passport_mini_ok
            PassportAccountUid.SOCIAL_TWITTER -> R.drawable.passport_mini_tw
            PassportAccountUid.SOCIAL_VKONTAKTE -> R.drawable.passport_mini_vk
            else -> -1
        }
    )

    return imageResource
}

/**
 * Uses the same fallback as socialBadge: unlisted providers give ResourceStrings built from -1.
 */
fun PassportAccountUid.socialName(): ResourceStrings {
    val string: ResourceStrings = ResourceStrings(
        when (this) {
            PassportAccountUid.SOCIAL_FACEBOOK -> R.string.passport_am_social_fb
            PassportAccountUid.SOCIAL_GOOGLE -> R.string.passport_am_social_google
            PassportAccountUid.SOCIAL_MAILRU -> R.string.passport_am_social_mailru
            PassportAccountUid.SOCIAL_ODNOKLASSNIKI -> R.string.passport_am_social_ok
            PassportAccountUid.SOCIAL_TWITTER -> R.string.passport_am_social_twitter
            PassportAccountUid.SOCIAL_VKONTAKTE -> R.string.passport_am_social_vk
            else -> -1
        }
    )

    return string
}
