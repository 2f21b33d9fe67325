/*
 * Drives one authorization attempt. startAuthProcess registers two request codes with
 * authStarterBrick and subscribes an AuthStepCallbacks to authorizationObservable. The step
 * callbacks then start intents from passportIntentProvider under those codes. Activity results
 * come back through ResultListener or FallbackResultListener, which pass them to
 * passportActivityResultProcessor or end the flow through handleError. handleSuccess and
 * handleError share the isPending flag, so only the first outcome after a start reaches onSuccess
 * or onError, and both tear down the codes and the subscription through reset. AuthLauncher wraps
 * the whole sequence behind plain callbacks by building an anonymous subclass for each launch.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Runs an authorization scenario with Passport.
 */
public abstract class AuthFlow {

    /**
     * Immutable options for one flow, and the no-argument constructor allows limited
     * authorization. equals and hashCode depend only on the single flag, so equal flags compare
     * equal and hash to 1 for true and 0 for false.
     */
    public static final class Configuration {
        public final boolean isLimitedPassportAllowed;

        public Configuration(boolean isLimitedPassportAllowed) {
            this.isLimitedPassportAllowed = isLimitedPassportAllowed;
        }

        public Configuration() {
            this(true);
        }

        /**
         * Whether limited Passport authorization is allowed.
         */
        public final boolean isLimitedPassportAllowedValue() {
            return isLimitedPassportAllowed;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Configuration)) {
                return false;
            }
            Configuration other = (Configuration) o;
            return isLimitedPassportAllowed == other.isLimitedPassportAllowed;
        }

        @Override
        public int hashCode() {
            return isLimitedPassportAllowed ? 1 : 0;
        }

        @Override
        public String toString() {
            return "Configuration(isLimitedPassportAllowed=" + isLimitedPassportAllowed + ")";
        }
    }

    // Required fields
    public final Configuration configuration;
    public final AuthStarterBrick authStarterBrick;
    public final LoginOptions authorizationObservable;
    public final PassportIntentProvider passportIntentProvider;
    public final PassportActivityResultProcessor passportActivityResultProcessor;

    /**
     * Becomes true whenever disposeSubscription runs. startAuthProcess reads it right after
     * subscribing to learn whether the flow ended during the subscribe call.
     */
    public boolean isStopped;
    /**
     * True from construction and from each startAuthProcess until the first handleSuccess or
     * handleError. It keeps an outcome from being reported twice.
     */
    public boolean isPending;
    /**
     * Never null: it starts as Subscription.EMPTY and is set back to EMPTY after each close.
     */
    public Subscription disposable;

    /**
     * The first request code is this instance's hashCode, so flows alive at the same time normally
     * get distinct codes. A hashCode of 1000 gives the codes 1000 and 1001.
     */
    public final jw6 hashRequestCode = pw6.a(() -> AuthFlow.this.hashCode());

    /**
     * The second request code is the first plus one with int wrap-around, so a hashCode of
     * Integer.MAX_VALUE yields Integer.MIN_VALUE.
     */
    public final jw6 requestCode = pw6.a(() -> getFirstRequestCodeValue() + 1);

    public AuthFlow(
            Configuration configuration,
            AuthStarterBrick authStarterBrick,
            LoginOptions authorizationObservable,
            PassportIntentProvider passportIntentProvider,
            PassportActivityResultProcessor passportActivityResultProcessor) {
        ei6.f(configuration, "configuration");
        ei6.f(authStarterBrick, "authStarterBrick");
        ei6.f(authorizationObservable, "authorizationObservable");
        ei6.f(passportIntentProvider, "passportIntentProvider");
        ei6.f(passportActivityResultProcessor, "passportActivityResultProcessor");
        this.configuration = configuration;
        this.authStarterBrick = authStarterBrick;
        this.authorizationObservable = authorizationObservable;
        this.passportIntentProvider = passportIntentProvider;
        this.passportActivityResultProcessor = passportActivityResultProcessor;

        // Starting with EMPTY lets disposeSubscription close unconditionally, even before the
        // first subscribe.
        disposable = Subscription.EMPTY;

        isPending = true;
    }

    /**
     * Holds the shared dependencies so callers can run a flow with only a configuration, a source
     * and callbacks. Each launch builds and starts a fresh AuthFlow.
     */
    public static final class AuthLauncher {

        public final AuthStarterBrick authStarterBrick;
        public final LoginOptions authorizationObservable;
        public final PassportIntentProvider passportIntentProvider;
        public final PassportActivityResultProcessor passportActivityResultProcessor;

        public AuthLauncher(
                AuthStarterBrick authStarterBrick,
                LoginOptions authorizationObservable,
                PassportIntentProvider passportIntentProvider,
                PassportActivityResultProcessor passportActivityResultProcessor) {
            ei6.f(authStarterBrick, "authStarterBrick");
            ei6.f(authorizationObservable, "authorizationObservable");
            ei6.f(passportIntentProvider, "passportIntentProvider");
            ei6.f(passportActivityResultProcessor, "passportActivityResultProcessor");
            this.authStarterBrick = authStarterBrick;
            this.authorizationObservable = authorizationObservable;
            this.passportIntentProvider = passportIntentProvider;
            this.passportActivityResultProcessor = passportActivityResultProcessor;
        }

        public final void launch(Configuration configuration, String source, s55<qed> onSuccess) {
            // Without an onError callback, errors go to a callback that does nothing but return
            // qed.a.
            launch(configuration, source, onSuccess, () -> qed.a);
        }

        public final void launch(
                Configuration configuration,
                String source,
                s55<qed> onSuccess,
                s55<qed> onError) {
            ei6.f(configuration, "configuration");
            ei6.f(source, "source");
            ei6.f(onSuccess, "onSuccess");
            ei6.f(onError, "onError");
            // The anonymous subclass routes the flow's outcome hooks to the given callbacks and
            // reports source as the intent source. The launcher keeps no reference to it after
            // starting it.
            AuthFlow authFlow = new AuthFlow(
                    configuration,
                    authStarterBrick,
                    authorizationObservable,
                    passportIntentProvider,
                    passportActivityResultProcessor) {
                @Override
                public void onSuccess() {
                    onSuccess.invoke();
                }

                @Override
                public void onError() {
                    onError.invoke();
                }

                @Override
                public String getSource() {
                    return source;
                }
            };

            authFlow.startAuth();
        }
    }

    /**
     * Starts with intent launching enabled; see AuthStepCallbacks.useIntent.
     */
    public void startAuth() {
        startAuthProcess(true);
    }

    // Props

    /**
     * Returns the source passed to the passport intent.
     */
    public abstract String getSource();

    // Auth flow processors
    public void onSuccess() {}

    /**
     * These hooks do nothing by default. handleSuccess and handleError call them at most once per
     * start.
     */
    public void onError() {}

    public final int getFirstRequestCodeValue() {
        return ((Number) hashRequestCode.getValue()).intValue();
    }

    public final int getSecondRequestCodeValue() {
        return ((Number) requestCode.getValue()).intValue();
    }

    /**
     * Receives results for the second request code, which the fallback intent from onRequest is
     * started with. Only RESULT_OK is passed to the processor; any other result code ends the flow
     * as an error.
     */
    public final class ResultListener implements AuthStarterBrick.Callback {

        @Override
        public void onResult(int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                passportActivityResultProcessor.handleResult(resultCode, data);
                return;
            }

            handleError();
        }

        @Override
        public void onCancel() {}
    }

    /**
     * Receives results for the first request code, which the intent started in onStart uses. Every
     * result code goes to tryHandleResult, and a false return ends the flow as an error.
     */
    public final class FallbackResultListener implements AuthStarterBrick.Callback {

        @Override
        public void onResult(int resultCode, Intent data) {
            if (!passportActivityResultProcessor.tryHandleResult(resultCode, data)) {
                handleError();
            }
        }

        @Override
        public void onCancel() {}
    }

    /**
     * Both listeners are new objects on each call. They reach this flow's state through the
     * inner-class reference.
     */
    public final void registerRequestCodes() {
        authStarterBrick.registerRequestCode(getFirstRequestCodeValue(), new FallbackResultListener());
        authStarterBrick.registerRequestCode(getSecondRequestCodeValue(), new ResultListener());
    }

    /**
     * Called from reset and from the step callbacks when no intent will be started, so no result
     * listener stays registered.
     */
    public final void unregisterRequestCodes() {
        authStarterBrick.unregisterRequestCode(getFirstRequestCodeValue());
        authStarterBrick.unregisterRequestCode(getSecondRequestCodeValue());
    }

    /**
     * Order matters. Codes are registered before subscribing, so a result for an intent started
     * inside subscribe finds its listener, and any previous subscription is closed before the new
     * one. disposeSubscription sets isStopped, so isStopped is cleared only after it.
     */
    public final void startAuthProcess(boolean isTryToAuthorize) {
        isPending = true;
        registerRequestCodes();
        disposeSubscription();
        isStopped = false;

        disposable = authorizationObservable.subscribe(new AuthStepCallbacks(isTryToAuthorize));

        // A step callback may run synchronously inside subscribe and end the flow. Its
        // disposeSubscription then closes only the old EMPTY value, because disposable was not yet
        // assigned. isStopped records that, and the newly returned subscription is closed here.
        if (isStopped) {
            disposeSubscription();
        }
    }

    public final void reset() {
        unregisterRequestCodes();
        disposeSubscription();
    }

    /**
     * Only the first of handleError and handleSuccess after a start calls reset and the hook;
     * later calls only keep isPending false. For example, an error result after onRequest has
     * already succeeded does nothing.
     */
    public final void handleError() {
        if (isPending) {
            reset();
            onError();
        }
        isPending = false;
    }

    public final void handleSuccess() {
        if (isPending) {
            reset();
            onSuccess();
        }
        isPending = false;
    }

    /**
     * Replacing the subscription with EMPTY after closing means a second call closes EMPTY rather
     * than the same subscription again.
     */
    public final void disposeSubscription() {
        disposable.close();
        disposable = Subscription.EMPTY;
        isStopped = true;
    }

    /**
     * With useIntent false, each step becomes cleanup: request codes are unregistered instead of
     * intents being started.
     */
    public final class AuthStepCallbacks implements StateListener {
        public final boolean useIntent;

        public AuthStepCallbacks(boolean isUsingIntent) {
            this.useIntent = isUsingIntent;
        }

        @Override
        public void onStart() {
            // A null intent starts nothing and leaves the flow pending with its codes registered.
            if (useIntent) {
                Intent intent = passportIntentProvider.createIntent(getSource());
                if (intent != null) {
                    authStarterBrick.startForResult(intent, getFirstRequestCodeValue());
                }
            } else {
                unregisterRequestCodes();
            }
        }

        @Override
        public void onDismiss() {}

        @Override
        public void onFailure() {
            handleSuccess();
        }

        @Override
        public void onRequest() {
            // When limited authorization is allowed, the request step completes the flow without
            // starting the fallback intent.
            if (configuration.isLimitedPassportAllowedValue()) {
                handleSuccess();
                return;
            }

            if (useIntent) {
                Intent intent = passportIntentProvider.createFallbackIntent(null);
                if (intent != null) {
                    authStarterBrick.startForResult(intent, getSecondRequestCodeValue());
                }
            } else {
                unregisterRequestCodes();
            }
        }

        @Override
        public void onDestroy() {}
    }
}
