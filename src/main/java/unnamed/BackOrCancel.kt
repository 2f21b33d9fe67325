package unnamed

/** The sloth screen's wishes to leave: the back button (or the page's back) and the page's cancel. */
enum class BackOrCancel {
    BACK,
    CANCEL,
}
