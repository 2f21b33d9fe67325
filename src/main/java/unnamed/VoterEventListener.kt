/*
 * Receives tracked events as a name plus string parameters.
 */
package unnamed

interface VoterEventListener {
    fun track(event: String, params: Map<String, String>)
}
