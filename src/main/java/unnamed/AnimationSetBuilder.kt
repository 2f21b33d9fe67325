package unnamed

class AnimationSetBuilder : AnimationSetBase() {
    fun configure(init: ViewAnimationScope.() -> Unit) {
        // Each animation added in the scope goes to accumulate on this builder.
        val viewAnimationScope = ViewAnimationScope(this::accumulate)
        init.invoke(viewAnimationScope)
    }
}
