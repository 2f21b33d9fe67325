/*
 * Runs a one-shot task in an activity: onCreate shows the content layout, parses input from the
 * intent extras, runs the suspend process on lifecycleScope and then finishes. Subclasses supply
 * parseInput, process and resultToBundle, and may override resultCode and the layout. Missing
 * input and failures set result code 13 with the exception under the "exception" extra. A
 * successful run uses resultCode's value and the bundle from resultToBundle.
 */
package com.yandex.passport.internal.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.api.exception.PassportInputException
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.common.ProgressBarSlab
import dsl.Ui
import kotlinx.coroutines.launch
import app.log.LogLevel
import app.log.Logger2
import java.util.concurrent.CancellationException

/**
 * Base class for an activity which processes some input data and returns a result
 * @param I expected input data to process, should be inflated from an arguments bundle
 * @param O resulting data
 */
internal abstract class ResultAwareActivity<I, O> : AppCompatActivity() {

    protected val component: PassportProcessGlobalComponent = PassportDi.getPassportProcessGlobalComponent()

    /**
     * Created only when the default getContentLayout is used.
     */
    private val progressBarSlab by lazy { ProgressBarSlab(this) }

    protected abstract suspend fun process(input: I): O

    protected open fun resultCode(result: O): Int = Activity.RESULT_OK

    protected abstract fun parseInput(bundle: Bundle): I?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentLayout().root)
        // If the extras are absent or parseInput returns null, the error path runs after the
        // layout is set and before any coroutine starts.
        val input = intent?.extras?.let { parseInput(it) }
        if (input == null) {
            finishWithError(PassportInputException("no input data"))
            return
        }
        lifecycleScope.launch {
            try {
                val result = process(input)
                finishWithResult(result)
            } catch (e: Exception) {
                // Cancellation is logged at debug level and only finishes the activity, without
                // calling setResult here.
                if (e is CancellationException) {
                    if (Logger2.isEnabled()) {
                        Logger2.log(LogLevel.DEBUG, null, "activity cancelled", e)
                    }
                    finish()
                } else {
                    if (Logger2.isEnabled()) {
                        Logger2.log(LogLevel.ERROR, null, "activity error", e)
                    }
                    finishWithError(e)
                }
            }
        }
    }

    protected open fun getContentLayout(): Ui<out View> = progressBarSlab

    private fun finishWithError(e: Exception) {
        val result = Intent().apply {
            putExtra("exception", e)
        }
        setResult(13, result)
        finish()
    }

    protected fun finishWithResult(result: O) {
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.DEBUG, null, "activity finishWithResult $result")
        }
        val resultCode = resultCode(result)
        val data = Intent().apply {
            // A null bundle leaves the intent with no extras; the code still comes from
            // resultCode, which is RESULT_OK unless overridden.
            resultToBundle(result)?.let(::putExtras)
        }
        setResult(resultCode, data)
        finish()
    }

    /**
     * Result is delivered as a Bundle - override to adapt your data
     */
    protected abstract fun resultToBundle(result: O): Bundle?
}
