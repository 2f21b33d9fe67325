/*
 * Base view that stores the attached presenter and the last shown orientation; onReset clears the
 * presenter, so it stays null until attachPresenter is called again.
 */
package unnamed

internal abstract class BasePresenterView<PRESENTER : CameraController2<*>> : ViewContract<PRESENTER> {

    var presenter: PRESENTER? = null
        private set
    var orientation: Rotation = Rotation.DEG_0
        private set

    open fun attachPresenter(presenter: PRESENTER) {
        this.presenter = presenter
    }

    override fun onReset() {
        presenter = null
    }

    override fun showState(orientation: Rotation) {
        this.orientation = orientation
    }

}
