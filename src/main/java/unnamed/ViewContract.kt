/*
 * Generic view contract typed by its presenter, which the view receives through init.
 */
package unnamed

interface ViewContract<PRESENTER> {

    fun onReset()

    fun showState(
        rotation: Rotation
    )

    fun init(presenter: PRESENTER)
}
