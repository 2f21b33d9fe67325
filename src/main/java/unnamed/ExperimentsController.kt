package unnamed

import com.yandex.messaging.network.dto.GetExperimentsResponse

/** The user's experiments as the server last named them; [refresh] asks again. */
class ExperimentsController(private val api: MessengerApi) {
    var experiments: GetExperimentsResponse? = null
        private set

    fun refresh() {
        api.getExperiments(object : MessengerApi.ErrorCallback<GetExperimentsResponse> {
            override fun onSuccess(t: GetExperimentsResponse) {
                experiments = t
            }

            override fun onError(code: Int): Boolean = true
        })
    }
}
