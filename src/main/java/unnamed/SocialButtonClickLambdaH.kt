/*
 * Suspend function object passing SocialButtonsHolder.fifthButtonConfiguration() to the stored
 * callback when invoked.
 */
package unnamed

class SocialButtonClickLambdaH(private val callback: (SocialConfiguration) -> Unit) : suspend () -> Unit {
    override suspend operator fun invoke() {
        callback(SocialButtonsHolder.fifthButtonConfiguration())
    }
}
