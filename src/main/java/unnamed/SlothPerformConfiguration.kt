/*
 * Holds an ordered list of executors and returns the first non-null handler any of them yields for
 * a method, or null when none matches.
 */
package unnamed

data class SlothPerformConfiguration(
    val binders: List<RequestExecutor>
) {
    @Suppress("UNCHECKED_CAST")
    fun <D> findPerformer(method: ApiMethod): CommandHandler2<D>? {
        return binders.firstNotNullOfOrNull { executor -> executor.execute<D>(method) }
    }

    companion object {
        fun create(vararg binders: RequestExecutor): SlothPerformConfiguration {
            return SlothPerformConfiguration(binders.toList())
        }
    }
}
