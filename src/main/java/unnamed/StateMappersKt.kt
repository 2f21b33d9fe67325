/*
 * Converts a LegacyAccount to an AccountStateModel by delegating to AccountStateModel.from.
 */
package unnamed

internal fun LegacyAccount.toModel(): AccountStateModel = AccountStateModel.from(this)
