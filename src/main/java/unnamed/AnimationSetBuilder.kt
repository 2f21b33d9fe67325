/*
 * Runs a configuration block against a scope that registers actors through addActor.
 */
package unnamed

class AnimationSetBuilder : ActorAnimator() {
    fun configure(init: ViewAnimationScope.() -> Unit) {
        init.invoke(ViewAnimationScope(this::addActor))
    }
}
