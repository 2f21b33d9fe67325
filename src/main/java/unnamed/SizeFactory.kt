/*
 * Java callers reach create as SizeFactory.create, which wraps a Size in a FixedSizeResolver.
 */
@file:JvmName("SizeFactory")

package unnamed

fun create(size: Size): SizeResolver = FixedSizeResolver(size)
