/*
 * Holds a String as a StatefulValue paired with StashValueMethod.
 */
package unnamed

class StringFlag(value: String) : StatefulValue<String>(StashValueMethod, value)
