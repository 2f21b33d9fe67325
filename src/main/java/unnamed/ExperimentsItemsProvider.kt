/*
 * Lists a root attribute, then a title attribute, then the experiment attributes; the title is
 * computed once, on first use, and reused after that.
 */
package unnamed

class ExperimentsItemsProvider(
    private val experimentsHolder: ExperimentsHolder,
    private val contextUtils: ContextUtils
) {

    private val lazyTitle = lazy { contextUtils.localizedName() }

    fun getTitle() = lazyTitle.value

    fun getItems(): List<Attribute> {
        return listOf(Attributes.ROOT, TitleAttribute(getTitle())) + experimentsHolder.attributes(null)
    }
}
