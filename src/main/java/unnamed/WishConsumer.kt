package unnamed

/** Does what the sloth screen's host makes of a wish to leave the page. */
interface WishConsumer {
    fun consume(wish: BackOrCancel)
}
