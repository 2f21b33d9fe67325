/*
 * Receives a list of strings through its single callback method.
 */
package unnamed

interface StringListCallback {
    fun onStrings(strings: List<String>)
}
