package unnamed

import java.io.IOException

class TaggedNetworkRequest(
    url: String,
    payload: String,
    network: Network,
    val threadStatsTagDelegate: ThreadStatsTagDelegate?
) : BaseNetworkRequest(url, payload, network) {

    @Throws(IOException::class)
    override fun execute(): RequestResult {
        // The delegate is optional
        if (threadStatsTagDelegate == null) {
            return super.execute()
        }

        // Starts at 1 so that if getTag() throws, the finally block sees no change and restores
        // nothing.
        var prevTag = 1

        // If another tag is set, use tag 1 and restore the previous one once the request has been executed
        try {
            prevTag = threadStatsTagDelegate.getTag()
            if (1 != prevTag) {
                threadStatsTagDelegate.setTag(1)
            }

            return super.execute()
        } finally {
            if (1 != prevTag) {
                threadStatsTagDelegate.setTag(prevTag)
            }
        }
    }

    public override fun parseResponse(response: NetworkResponse): RequestResult {
        // An error that is a Throwable becomes a connectivity error; any other response goes to
        // the base parser.
        return if (response.getError() != null && response.getError() is Throwable) {
            toConnectivityError(response.getError() as Throwable)
        } else super.parseResponse(response)
    }
}
