/*
 * Returns each implementation unchanged, typed as the interface it implements.
 */
package unnamed

class ImplAdapters {
    fun bindApplicationDetailsProvider(impl: AppIdentity): ApplicationDetailsProvider = impl
    fun bindLanguageProvider(impl: LocaleProvider): LanguageProvider = impl
}
