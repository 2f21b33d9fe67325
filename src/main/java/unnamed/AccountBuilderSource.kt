/*
 * Holds an account request's parameters, return URL, tld and uid; Builder extends this interface,
 * so values set so far can be read back before build() returns the finished source.
 */
package unnamed

interface AccountBuilderSource {

    val parameters: Map<String, String>
    val returnUrl: String
    val tld: String
    val uid: Uid2

    interface Builder : AccountBuilderSource {

        companion object Factory {

            fun createBuilder(): Builder = AccountBuilderSourceImpl.AccountBuilderImpl()
        }

        fun build(): AccountBuilderSource

        fun setReturnUrl(returnUrl: String): Builder

        fun setTld(tld: String): Builder

        fun setUid(uid: Uid2): Builder
    }
}
