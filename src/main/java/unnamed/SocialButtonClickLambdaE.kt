/*
 * Suspend function object passing SocialButtonsHolder.secondButtonConfiguration() to the stored
 * callback when invoked.
 */
package unnamed

class SocialButtonClickLambdaE(private val callback: (SocialConfiguration) -> Unit) : suspend () -> Unit {
    override suspend operator fun invoke() {
        callback(SocialButtonsHolder.secondButtonConfiguration())
    }
}
