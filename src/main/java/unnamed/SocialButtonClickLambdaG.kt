/*
 * Suspend function object passing SocialButtonsHolder.fourthButtonConfiguration() to the stored
 * callback when invoked.
 */
package unnamed

class SocialButtonClickLambdaG(private val callback: (SocialConfiguration) -> Unit) : suspend () -> Unit {
    override suspend operator fun invoke() {
        callback(SocialButtonsHolder.fourthButtonConfiguration())
    }
}
