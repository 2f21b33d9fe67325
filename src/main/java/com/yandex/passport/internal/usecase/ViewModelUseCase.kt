package com.yandex.passport.internal.usecase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.EventError
import usecase.UseCase
import java.io.Closeable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Use-case implementation for ViewModels
 *
 * Make sure to use [emitError]
 * to send errors
 */
public abstract class ViewModelUseCase<TParams, TResult>(
    dispatcher: CoroutineDispatcher,
) : UseCase<TParams, TResult>(dispatcher) {

    /**
     * No replay or buffer: emit suspends until every current collector takes the error, and an
     * error emitted with no collector is lost.
     */
    private val eventsFlow = MutableSharedFlow<EventError>()
    private val loadingState = MutableStateFlow(false)

    public val events: SharedFlow<EventError> get() = eventsFlow
    /**
     * Same flow as loading, exposed writable so outside code can set the flag.
     */
    public val mutableLoading: MutableStateFlow<Boolean> get() = loadingState
    public val loading: StateFlow<Boolean> get() = loadingState

    /**
     * Shortcut for doing useCase and
     * handling result in the main thread
     */
    public fun executeOnViewModel(
        viewModel: ViewModel,
        params: TParams,
        consumer: suspend (Result<TResult>) -> Unit
    ): Job {
        // Runs in viewModelScope, so clearing the ViewModel cancels the job and consumer may never
        // be called.
        return viewModel.viewModelScope.launch {
            val result = invoke(params)
            consumer(result)
        }
    }

    /**
     * Launches loading scope. Used to force
     * update of loading state flow
     *
     * Close scope to stop loading
     */
    public inner class LoadingScope : Closeable {

        /**
         * The flag is a single boolean, not a count, so closing any one scope sets it false even
         * if another is still open. Use with use {} so close runs on exceptions too.
         */
        init {
            mutableLoading.value = true
        }

        override fun close() {
            mutableLoading.value = false
        }
    }

    /**
     * An extension on AuthErrorMapper so the mapper's exceptionToErrorCode turns the throwable
     * into the event.
     */
    public suspend fun AuthErrorMapper.emitError(th: Throwable) {
        eventsFlow.emit(exceptionToErrorCode(th))
    }
}
