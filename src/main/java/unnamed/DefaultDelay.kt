/*
 * A shared ten-second delay built with Duration.of.
 */
package unnamed

val defaultDelay = Duration.of(seconds = 10)
