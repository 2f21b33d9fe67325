/*
 * Suspend function object passing SocialButtonsHolder.firstButtonConfiguration() to the stored
 * callback when invoked.
 */
package unnamed

class SocialButtonClickLambdaD(private val callback: (SocialConfiguration) -> Unit) : suspend () -> Unit {
    override suspend operator fun invoke() {
        callback(SocialButtonsHolder.firstButtonConfiguration())
    }
}
