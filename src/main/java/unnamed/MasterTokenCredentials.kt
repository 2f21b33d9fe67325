/*
 * Wraps a master token string as a keyed stateful value, initialised with that token.
 */
package unnamed

class MasterTokenCredentials(
    masterTokenValue: String,
) : StatefulValue<String>(
    key = MasterTokenKey,
    initialValue = masterTokenValue,
)
