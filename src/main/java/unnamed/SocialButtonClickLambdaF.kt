/*
 * Suspend function object passing SocialButtonsHolder.thirdButtonConfiguration() to the stored
 * callback when invoked.
 */
package unnamed

class SocialButtonClickLambdaF(private val callback: (SocialConfiguration) -> Unit) : suspend () -> Unit {
    override suspend operator fun invoke() {
        callback(SocialButtonsHolder.thirdButtonConfiguration())
    }
}
