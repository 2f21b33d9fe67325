/*
 * Runs a business search for users, groups and departments against the current user component,
 * handing UseCase the background dispatcher from Dispatchers2. The returned flow re-runs the same
 * query for each UserComponent that userComponentFlow emits and passes each result list
 * downstream, so a new user component brings a fresh result.
 */
package unnamed

import com.yandex.messaging.internal.search.SearchItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BusinessSearchUseCase(
    dispatchers: Dispatchers2,
    private val userComponentHolder: UserComponentHolder,
) : UseCase<BusinessSearchQuery, List<SearchItem>>(dispatchers.backgroundDispatcher()) {

    override fun run(query: BusinessSearchQuery): Flow<List<SearchItem>> {
        val userComponents = userComponentHolder.userComponentFlow
        return SearchResultFlow(userComponents, query)
    }

    private class SearchResultFlow(
        private val userComponents: Flow<UserComponent>,
        private val query: BusinessSearchQuery
    ) : Flow<List<SearchItem>> {

        /**
         * Cold: nothing is searched until collection starts, and each collection subscribes to
         * userComponents anew.
         */
        override suspend fun collect(collector: FlowCollector<List<SearchItem>>) {
            userComponents.collect(SearchResultCollector(collector, query))
        }

        private class SearchResultCollector(
            private val collector: FlowCollector<List<SearchItem>>,
            private val query: BusinessSearchQuery,
        ) : FlowCollector<UserComponent> {

            /**
             * The search is awaited before emit returns, so the next component is handled only
             * after this result is emitted downstream.
             */
            override suspend fun emit(value: UserComponent) {
                val searcher = value.businessSearcher()
                val searchResult = searcher.requestUsersGroupsDepartments(query)
                collector.emit(searchResult)
            }

        }
    }
}
