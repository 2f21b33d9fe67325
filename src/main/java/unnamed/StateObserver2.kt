/*
 * An ActionListener for StateEvent values that also receives handleError calls carrying a
 * Rotation.
 */
package unnamed

internal interface StateObserver2 : ActionListener<StateEvent> {
    fun handleError(rotation: Rotation)
}
