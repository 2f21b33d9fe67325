/*
 * Loads the voters of one poll option page by page for a paged list. Each load creates a
 * PageLoader in this source's scope. The loader waits for the first user component, then runs a
 * PollVotersMethod request for up to 100 votes starting at a given timestamp. It passes that
 * option's votes to the callback. Votes are keyed by their timestamp. Only loadLatest and
 * loadPreviousPage send requests, and cancel cancels the shared scope.
 */
package unnamed

import com.yandex.messaging.internal.net.ChannelPollVoterListParamsBuilder
import com.yandex.messaging.internal.net.PollInfoMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class PollVotersDataSource(
    coroutineScopes: CoroutineScopes,
    private val pollInfoRequest: PollInfoMethod.Request,
    private val pollOptionId: Int,
    private val userScopeBridge: ComponentScopeManager
) : PagedDataSource<PollInfoMethod.Response.Vote> {

    private val scope = coroutineScopes.createScope()

    override fun loadLatest(callback: LoadCallback<PollInfoMethod.Response.Vote>) {
        // Long.MAX_VALUE as the starting timestamp puts no upper bound on the first page.
        loadPage(Long.MAX_VALUE, callback)
    }

    override fun loadNextPage(
        before: Long,
        count: Int,
        callback: LoadCallback<PollInfoMethod.Response.Vote>
    ) {
        // This direction never fetches anything; the callback gets an empty result at once.
        callback.onResult(PagedDataSource.LoadResult.empty())
    }

    override fun loadPreviousPage(
        after: Long,
        count: Int,
        callback: LoadCallback<PollInfoMethod.Response.Vote>
    ) {
        // Subtracting one keeps the boundary vote out, because the request includes its starting
        // timestamp. For example, with after = 420 the request starts at 419.
        loadPage(after - 1, callback)
    }

    override fun cancel() {
        scope.coroutineContext.cancel()
    }

    override fun getKey(item: PollInfoMethod.Response.Vote) = item.timestamp

    private fun loadPage(timestamp: Long, callback: LoadCallback<PollInfoMethod.Response.Vote>) {
        PageLoader(scope, this, timestamp, callback).closeOnCancel()
    }

    companion object

    private class PollVotersMethod(
        private val source: PollVotersDataSource,
        private val timestamp: Long,
        private val callback: LoadCallback<PollInfoMethod.Response.Vote>
    ) : PollInfoMethod() {
        override fun buildRequest(timestamp: Int): PollInfoMethod.Request {
            return PollInfoMethod.Request(
                ChannelPollVoterListParamsBuilder(source.pollInfoRequest).apply {
                    setFromId(source.pollOptionId)
                    setFromTimestamp(this@PollVotersMethod.timestamp)
                    // handleResponse treats a full page of exactly 100 as the sign that more votes
                    // follow.
                    setLimit(100)
                    setIncludeFrom(true)
                }
            )
        }

        override fun handleResponse(response: PollInfoMethod.Response) {
            // Only the answer whose id equals pollOptionId counts. If that answer is absent, the
            // callback gets an empty list, and a null size is never 100, so no further page is
            // expected.
            val votes = response.answerVotes.find {
                it.answerId == source.pollOptionId
            }?.votes?.toList()

            callback.onResult(
                PagedDataSource.LoadResult(
                    entities = votes.orEmpty(),
                    isLoadingAfterExpected = votes?.size == 100,
                    isLoadingBeforeExpected = false
                )
            )
        }

        override fun handleError(errorResponse: PollInfoMethod.Response): Boolean {
            // Errors are passed on as their status alone, without any entities.
            callback.onError(errorResponse.status)
            return true
        }
    }

    private class PageLoader(
        scope: CoroutineScope,
        source: PollVotersDataSource,
        timestamp: Long,
        callback: LoadCallback<PollInfoMethod.Response.Vote>
    ) : Subscription {

        /**
         * This is set only once the launched coroutine reaches execute. A close before that point
         * only cancels the coroutine.
         */
        private var job: Subscription? = null

        private val launchedJob = scope.launch {
            // first() suspends until a user component is emitted, so the request is not sent until
            // one exists.
            val methods = source.userScopeBridge.userComponentFlow().first().apiCalls()
            job = methods.execute(PollVotersMethod(source, timestamp, callback)).asSubscription()
        }

        override fun close() {
            launchedJob.cancel()
            job?.close()
        }
    }
}
