/*
 * Exposes a single accessor that returns a DomikComponent for the Sloth session.
 */
package unnamed

interface SlothSessionProvider {
    fun getSlothSession(): DomikComponent
}
