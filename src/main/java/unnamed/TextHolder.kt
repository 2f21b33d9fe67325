/*
 * A mutable holder for one nullable string, initially null.
 */
package unnamed

class TextHolder {
    var text: String? = null
}
