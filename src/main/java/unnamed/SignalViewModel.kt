/*
 * View model exposing two independent event streams, each posting true when its fire method is
 * called.
 */
package unnamed

class SignalViewModel : BaseViewModel() {

    val firstSignal = EventLiveData<Boolean>()

    val secondSignal = EventLiveData<Boolean>()

    fun fireFirstSignal() {
        firstSignal.post(true)

    }

    fun fireSecondSignal() {
        secondSignal.post(true)
    }
}
