/*
 * Named segment in a dotted path; toString joins the ancestors' values with dots, root first.
 */
package unnamed

abstract class PathSegment(
    val parent: PathSegment? = null,
    val value: String,
) {

    override fun toString(): String = parent?.toString()?.let { "$it.$value" } ?: value

}
