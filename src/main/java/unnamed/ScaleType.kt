/*
 * Two scaling choices, FILL and FIT, with no behaviour attached.
 */
package unnamed

enum class ScaleType {
	FILL, FIT
}
