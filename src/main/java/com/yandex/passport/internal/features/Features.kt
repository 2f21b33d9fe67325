package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.FeatureFlagResolver

class Features(
    val featureFlagResolver: FeatureFlagResolver,
    val makePushGreatAgain: PushResubscribeFeature,
    val roundabout: RoundaboutFeature,
    val sloth: MviWebAmFeature,
    val challenge: FamilyChallengeFeature,
    val childrenInfo: UnloggedChildrenFeature
) {
    val features: List<Feature> = listOf(
        makePushGreatAgain,
        roundabout,
        sloth,
        challenge,
        childrenInfo
    )
}
