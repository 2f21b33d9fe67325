/*
 * Runs a configuration block in a ViewAnimationScope that adds actors through addActor.
 */
package unnamed

class AnimationSequence : ActorAnimator() {
    fun configure(init: ViewAnimationScope.() -> Unit) {
        init(ViewAnimationScope(::addActor))
    }
}
