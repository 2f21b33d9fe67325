/*
 * Holds a pair of Uids as a stateful value under UidsStateKey.
 */
package unnamed

class UidsRequest(
    uids: Pair2<Uid, Uid>
) : StatefulValue<Pair2<Uid, Uid>>(UidsStateKey, uids)
