/*
 * Creates a single shared provider on first use and wraps it as a session handle.
 */
package unnamed

internal object SharedProviderHolder : SessionState {
    private val providerLazy = lazy { SharedProvider() }

    /**
     * Returns false whether or not the provider exists.
     */
    override val isReady: Boolean get() = false

    override val session: SessionHandle get() = ProviderSessionHandle(getProvider())

    fun getProvider(): SharedProvider = providerLazy.value
}
