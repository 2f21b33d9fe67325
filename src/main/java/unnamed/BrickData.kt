package unnamed

/** The data a Brick is bound to and reports with its events. */
interface BrickData<T>
