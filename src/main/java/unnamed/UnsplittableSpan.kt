package unnamed

/** Marks a span that an ellipsis may not cut: TextEllipsizer moves the cut back to the span's start. */
interface UnsplittableSpan
