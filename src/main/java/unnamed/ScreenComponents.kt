/*
 * Groups two components a screen exposes: ui and webSlab.
 */
package unnamed

interface ScreenComponents {
    val ui: ChallengeUi
    val webSlab:WebViewSlab
}
