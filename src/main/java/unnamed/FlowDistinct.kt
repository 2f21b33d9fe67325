package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared lambda instances let the identity check below spot a flow that is already filtered.
 */
private val defaultKeySelector: (Any?) -> Any? = { it }

private val defaultAreEquivalent: (Any?, Any?) -> Boolean = { old, new -> old == new }

/**
 * A StateFlow already drops equal consecutive values, so it is returned unwrapped.
 */
public fun <T> Flow<T>.distinctUntilChanged(): Flow<T> = when (this) {
    is StateFlow<*> -> this
    else -> distinctUntilChangedBy(defaultKeySelector, defaultAreEquivalent)
}

/**
 * Returns flow where sequentially repeated elements are dropped, comparing each element
 * with the previous one by [areEquivalent].
 */
@Suppress("UNCHECKED_CAST")
public fun <T> Flow<T>.distinctUntilChangedWith(areEquivalent: (old: T, new: T) -> Boolean): Flow<T> {
    // The unchecked cast holds because the identity key selector passes only T values.
    return distinctUntilChangedBy(defaultKeySelector, areEquivalent as (Any?, Any?) -> Boolean)
}

/*
 * Returns this flow itself when it already filters with the same key selector and equivalence function.
 */
@PublishedApi
internal fun <T> Flow<T>.distinctUntilChangedBy(
    keySelector: (T) -> Any?,
    areEquivalent: (Any?, Any?) -> Boolean
): Flow<T> = when {
    // Uses reference identity, so equal but separate lambdas still add another wrapper.
    this is DistinctFlowImpl<*> && this.keySelector === keySelector && this.areEquivalent === areEquivalent -> this
    else -> DistinctFlowImpl(this, keySelector, areEquivalent)
}
