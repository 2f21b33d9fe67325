/*
 * Runs one job for the activity's caller and returns the outcome as an activity result. On create
 * it shows contentLayout, turns the intent extras into the input with parseInput, and runs
 * processInput in lifecycleScope. The output then goes through resultCode and createResultBundle
 * into setResult before finish. Missing input, or an exception other than cancellation, ends the
 * activity with result code 13 and the exception in the "exception" extra.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

abstract class ResultAwareActivity<I : Any, O : Any> : AppCompatActivity() {

    val passportProcessGlobalComponent: PassportProcessGlobalComponent =
        GlobalComponentHolder.getPassportProcessGlobalComponent()

    abstract fun O.createResultBundle(): Bundle?

    abstract fun Bundle.parseInput(): I?

    abstract suspend fun processInput(input: I): O

    open val contentLayout: LayoutUi<out View> by lazy { ProgressBarUi(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentLayout.root)
        intent?.extras?.let { bundle ->
            val input = bundle.parseInput()
            if (input != null) {
                lifecycleScope.launch {
                    try {
                        finishWithResult(processInput(input))
                    } catch (e: Exception) {
                        // Coroutine cancellation, for example when the lifecycle is destroyed,
                        // only finishes without calling setResult, so the caller gets the
                        // activity's default result rather than code 13.
                        if (e is CancellationException) {
                            if (AppLogger.isEnabled()) {
                                AppLogger.log(LogLevel.DEBUG, null, "activity cancelled", e)
                            }
                            finish()
                        } else {
                            if (AppLogger.isEnabled()) {
                                AppLogger.log(LogLevel.ERROR, null, "activity error", e)
                            }
                            finishWithError(e)
                        }
                    }
                }
                // Returning here skips the no-input error below; that error is reached only when
                // the extras are null or parseInput returns null.
                return
            }
        }
        finishWithError(BackendException("no input data"))
    }

    open fun resultCode(result: O): Int = Activity.RESULT_OK

    private fun finishWithError(exception: Exception) {
        val data = Intent().apply {
            putExtra("exception", exception)
        }
        // Result code reported when the activity fails
        setResult(13, data)
        finish()
    }

    private fun finishWithResult(result: O) {
        if (AppLogger.isEnabled()) {
            AppLogger.log(LogLevel.DEBUG, null, "activity finishWithResult $result")
        }
        val code = resultCode(result)
        val intent = Intent()
        result.createResultBundle()?.let { intent.putExtras(it) }
        setResult(code, intent)
        finish()
    }
}
