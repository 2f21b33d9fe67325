/*
 * Loading slab for wishes whose loading view is the supplied WishUi.
 */
package unnamed

class WishController(override val ui: WishUi, wishSource: WishSource) : LoadingSlab(wishSource) {

    override val loadingView: LoadingSlab.LoadingSlabView
        get() = ui
}
