/*
 * Groups the injected feature objects and the feature-flag resolver into one holder. The features
 * property repeats the held features under the common Feature type so callers can handle them
 * uniformly.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.FeatureFlagResolver
import unnamed.AdvancedLogoutFeature
import unnamed.DearDiaryFeature
import unnamed.DeleteButtonFlag
import unnamed.MegaUserInfoFeature
import unnamed.ReportingFeature

class Features(
    val featureFlagResolver: FeatureFlagResolver,
    val sloth: MviWebAmFeature,
    val challenge: FamilyChallengeFeature,
    val childrenInfo: UnloggedChildrenFeature,
    val dearDiary: DearDiaryFeature,
    val advancedLogout: AdvancedLogoutFeature,
    val reporting: ReportingFeature,
    val deleteAccount: DeleteButtonFlag,
    val megaUserInfo: MegaUserInfoFeature,
    val roundabout: RoundaboutFeature
) {
    /**
     * Callers can iterate this list, for example to read isEnabled or isEnabledInRepository on
     * each entry.
     */
    val features: List<Feature> = listOf(
        sloth,
        challenge,
        childrenInfo,
        dearDiary,
        advancedLogout,
        deleteAccount,
        megaUserInfo,
        roundabout
    )
}
