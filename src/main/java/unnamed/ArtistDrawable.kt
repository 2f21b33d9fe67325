/*
 * Runs a builder block on a new DrawableBuilder and builds it; artistDrawable wraps the block in a
 * group and casts the result.
 */
package unnamed

import android.content.Context

fun buildDrawable(context: Context, init: DrawableBuilder.() -> Unit) = DrawableBuilder(context).apply(init).build()

@Suppress("UNCHECKED_CAST")
fun artistDrawable(context: Context, init: ShapeGroupBuilder.() -> Unit): BuiltDrawable<ShapeGroup> {
    return buildDrawable(context) { group(init) } as BuiltDrawable<ShapeGroup>
}
