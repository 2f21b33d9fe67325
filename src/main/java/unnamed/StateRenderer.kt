/*
 * Renders each ScreenState for an activity. It logs and reports the state, then takes one of two
 * paths. If authResult is no longer Idle, it ends the activity with a login result. Otherwise it
 * binds the slab matching the uiState and shows it in the slab container. Finishing takes
 * priority, so a state with a result never shows a slab. Each UiState subtype maps to one slab,
 * except loading, which may pick a background variant, and sloth, which builds a new slab each
 * time.
 */
package unnamed

import android.app.Activity

internal class StateRenderer(
    private val activity: Activity,
    private val slothSlabProvider: SlothSlabProvider,
    private val ui: SlabUi,
    private val wishSource: WishSource,
    private val roundaboutSlab: RoundaboutSlab,
    private val loadingSlab: LoadingSlab,
    private val loadingWithBackgroundSlab: LoadingWithBackgroundSlab,
    private val errorSlab: ErrorSlabPresenter,
    private val fallbackSlab: FallbackSlab,
    private val webViewSlab: WebViewSlab,
    private val wrongAccountSlab: WrongAccountSlab,
    private val waitConnectionSlab: WaitConnectionSlab,
    private val reporter: AccountEventReporter,
): Renderer<ScreenState> {

    override fun render(state: ScreenState) {

        PassportLogger.debug {
            "render state ${state.describe()}"
        }

        reporter.reportState(
            state = state,
        )

        val authResult = state.authResult

        // Any non-Idle result ends rendering here and is reported before navigating; Pending
        // counts as a result too.
        if (authResult != AuthResult.Idle) {
            reporter.reportResult(
                result = authResult,
            )

            navigate(model = state)

            return
        }

        val slab = selectSlab(
            model = state,
        )

        ui.slabContainer.show(
            slab = slab,
        )
    }

    private fun navigate(
        model: ScreenState,
    ) {
        val authResult = model.authResult

        when {
            authResult is AuthResult.Success -> {
                // The success payload is passed along unchanged. phoneNumber falls back to the
                // state's fallbackPhoneNumber when the result has none, and accountChangeFlowData
                // is always null here.
                val loggedIn = LoginResult3
                    .LoggedIn(
                        uid = authResult.masterAccount.uid,
                        phonishAccount = authResult.masterAccount.isPhonish(),
                        loginAction = authResult.loginAction,
                        additionalActionResponse = authResult.additionalActionResponse,
                        paymentAuthArguments = authResult
                            .paymentAuthArguments,
                        phoneNumber = authResult.phoneNumber ?: model.fallbackPhoneNumber,
                        accountChangeFlowData = null,
                    )

                activity.finishWithResult(
                    result = loggedIn,
                )
            }
            // Error results and Pending both finish as Cancelled, while an explicit Cancelled
            // result finishes as Dismissed.
            authResult is AuthResult.ErrorResult || authResult == AuthResult.Pending -> {
                activity.finishWithResult(
                    result = LoginResult3.Cancelled,
                )
            }
            authResult is AuthResult.OpenUrl -> {
                val openUrl = LoginResult3
                    .OpenUrl(
                        url = authResult.url,
                        purpose = authResult.purpose,
                    )

                activity.finishWithResult(
                    result = openUrl,
                )
            }
            authResult is AuthResult.ExceptionResult -> {
                activity.finishWithResult(
                    result = LoginResult3
                        .FailedWithException(
                            t = authResult.t,
                        ),
                )
            }
            authResult == AuthResult.Cancelled -> {
                activity.finishWithResult(
                    result = LoginResult3.Dismissed,
                )
            }
            // render never calls navigate with Idle, so this branch only makes the no-op explicit.
            authResult == AuthResult.Idle -> {
                return
            }
        }
    }

    private fun selectSlab(
        model: ScreenState,
    ): Slab<*> {
        val state = model.uiState

        // Each slab is bound before it is returned, so the container receives a slab that already
        // holds the current state.
        return when (state) {
            is UiState.ErrorState -> {
                val slab = errorSlab

                slab.bind(
                    model = state,
                )

                slab
            }
            is UiState.LoadingState -> {
                // withBackground picks between two loading slabs that both take the same
                // LoadingState.
                val slab = if (state.withBackground) {
                    loadingWithBackgroundSlab
                } else {
                    loadingSlab
                }

                slab.bind(
                    model = state,
                )

                slab
            }
            is UiState.RoundaboutState -> {
                val slab = roundaboutSlab

                slab.bind(
                    model = state,
                )

                slab
            }
            is UiState.SlothState -> {
                // Unlike the other branches, a new slab is created on every render and bound to
                // SlothUiData, not to the state itself.
                val slab = slothSlabProvider
                    .createSlab()

                slab.bind(
                    model = createRoundaboutModel(
                        state = state,
                    ),
                )

                slab
            }
            is UiState.FallbackState -> {
                val slab = fallbackSlab

                slab.bind(
                    model = state,
                )

                slab
            }
            is UiState.WebAuthState -> {
                val slab = webViewSlab

                val controller = state.controller

                // The challenge result is wired to the controller before binding, and the slab is
                // bound to the controller, not to the state.
                wishSource.wireChallengeResult(
                    challengeParams = state.challengeParams,
                    wish = controller,
                )

                slab.bind(
                    model = controller,
                )

                slab
            }
            is UiState.WrongAccountState -> {
                val slab = wrongAccountSlab

                slab.bind(
                    model = state,
                )

                slab
            }
            is UiState.TimeoutMiddleware -> {
                val slab = waitConnectionSlab

                slab.bind(
                    model = state,
                )

                slab
            }
        }
    }

    /**
     * Only slothParams is copied from the state; no other SlothState data reaches the slab.
     */
    private fun createRoundaboutModel(
        state: UiState.SlothState,
    ): SlothUiData {
        return SlothUiData(
            slothParams = state.slothParams,
        )
    }
}
