/*
 * Keeps Route values in an insertion-ordered set guarded by the instance lock. Adding a duplicate
 * or removing an absent route changes nothing.
 */
package unnamed

class FailedRouteRegistry {
    private val routes: MutableSet<Route> = LinkedHashSet()

    @Synchronized
    fun remove(route: Route) {
        routes.remove(route)
    }

    @Synchronized
    fun add(failedRoute: Route) {
        routes.add(failedRoute)
    }

    @Synchronized
    operator fun contains(route: Route): Boolean {
        return routes.contains(route)
    }
}
