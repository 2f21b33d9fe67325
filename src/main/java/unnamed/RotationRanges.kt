/*
 * Three lists of float start-to-end pairs built with to, holding one, two and two pairs.
 */
package unnamed

val firstRanges = listOf(
    -120f to 330f,
)

val secondRanges = listOf(
    -60f to 120f,
    78f to 204f,
)

val thirdRanges = listOf(
    0f to 255f,
    -90f to 75f,
)
