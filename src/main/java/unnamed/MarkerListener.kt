/*
 * Declares an interface that adds nothing beyond what Logger4 declares.
 */
package unnamed

interface MarkerListener : Logger4
