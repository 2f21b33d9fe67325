package unnamed

/**
 * A marker; EmptyMarker is the one that stands for none.
 */
interface Marker
