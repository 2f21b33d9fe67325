/*
 * Holds the client-bound boolean as a stateful value under ClientBoundFlagKeys.KEY.
 */
package unnamed

internal class ClientBoundFlag(isClientBound: Boolean) : StatefulValue<Boolean>(
  ClientBoundFlagKeys.KEY,
  isClientBound,
)
