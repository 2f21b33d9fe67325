/*
 * Contract for the call plugin controller, plus stateless singleton factories and no-op fallbacks.
 * TelemostControllerFactory returns a controller built by the plugin only when the config check
 * passes and the environment is not restricted. Otherwise, or when the plugin loader yields null,
 * it returns NoOpTelemostController. The no-op controller and its nested UiComponent,
 * TelemostViews and CallFeatures counterparts are singletons that report nothing as available,
 * emit one idle or false value and return null bricks. Callers can therefore use the same code
 * path whether or not the plugin is present.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.yandex.messaging.telemost.network.MeetingInfoRegistryResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public interface TelemostController {
    CallFeatures getFeatures();

    Subscription getSessionState();

    void handleMessage(MessageWrapper messageWrapper);

    void handleMeetingInfo(MeetingInfoRegistryResponse meeting);

    UiComponent createUiComponent(Activity activity);

    /**
     * Suspend function as seen from Java: it returns either its result or a suspension marker and
     * resumes through the continuation.
     */
    Object processMeetings(List<?> list, Continuation<? super Unit> continuation);

    /**
     * Delegates chat view creation to the given UI component; with NoOpUiComponent this yields
     * NoViews.
     */
    final class ChatViewFactory {
        public static final ChatViewFactory INSTANCE = new ChatViewFactory();

        public final TelemostViews createController(UiComponent telemostUiComponent, ChatRequest chatRequest, ChatReporter chatReporter) {
            Intrinsics.checkNotNullParameter(telemostUiComponent, "telemostUiComponent");
            Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
            Intrinsics.checkNotNullParameter(chatReporter, "chatReporter");
            return telemostUiComponent.createChatView(chatRequest, chatReporter);
        }
    }

    final class TelemostControllerFactory {
        public static final TelemostControllerFactory INSTANCE = new TelemostControllerFactory();

        /**
         * Unwraps the features of whichever controller it is given, including the no-op one.
         */
        public final CallFeatures getFeaturesOf(TelemostController telemostController) {
            Intrinsics.checkNotNullParameter(telemostController, "telemostController");
            return telemostController.getFeatures();
        }

        public final TelemostController createTelemostController(ChatStorage experimentConfig, TelemostPluginDependencies.Builder deps, MessagingEnvironment env) {
            Intrinsics.checkNotNullParameter(experimentConfig, "experimentConfig");
            Intrinsics.checkNotNullParameter(deps, "deps");
            Intrinsics.checkNotNullParameter(env, "env");
            // Both gates must pass. If either fails, plugin loading is skipped entirely and the
            // no-op controller is returned.
            if (ChatChecks.isTelemostEnabled(experimentConfig) && !ChatLinkFlags.isRestricted(env)) {
                TelemostController controller;
                PluginLoader.TelemostPluginLoader pluginProvider = PluginLoader.TelemostPluginLoader.instance;
                // The builder is wrapped in DepsBuilderFunction, so its build() runs only if and
                // when the loader invokes the function.
                controller = pluginProvider.createPlugin(new DepsBuilderFunction(deps));
                if (controller == null) {
                    // Falling back to the no-op means this method never returns null.
                    controller = NoOpTelemostController.INSTANCE;
                }
                return controller;
            }
            return NoOpTelemostController.INSTANCE;
        }
    }

    final class NoOpTelemostController implements TelemostController {
        public static final NoOpTelemostController INSTANCE = new NoOpTelemostController();
        /**
         * Shared features object whose boolean queries all answer false.
         */
        public static final CallFeatures.NoOpCallFeatures features = CallFeatures.NoOpCallFeatures.INSTANCE;

        @Override
        public CallFeatures.NoOpCallFeatures getFeatures() {
            return features;
        }

        @Override
        public Subscription getSessionState() {
            // checkNotNullExpressionValue throws if Subscription.EMPTY is null, so callers never
            // receive null.
            Subscription subscription = Subscription.EMPTY;
            Intrinsics.checkNotNullExpressionValue(subscription, "EMPTY");
            return subscription;
        }

        @Override
        public UiComponent.NoOpUiComponent createUiComponent(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            return UiComponent.NoOpUiComponent.INSTANCE;
        }

        @Override
        public Object processMeetings(List<?> list, Continuation<? super Unit> continuation) {
            // Completes at once with Unit and never suspends.
            return Unit.INSTANCE;
        }

        @Override
        public void handleMessage(MessageWrapper messageWrapper) {
            // Only validates the argument; the message is then dropped.
            Intrinsics.checkNotNullParameter(messageWrapper, "messageWrapper");
        }

        @Override
        public void handleMeetingInfo(MeetingInfoRegistryResponse meeting) {
            // Only validates the argument; the meeting info is not used.
            Intrinsics.checkNotNullParameter(meeting, "meeting");
        }
    }

    final class UiComponentFactory {
        public static final UiComponentFactory INSTANCE = new UiComponentFactory();

        public final UiComponent createUiComponentFor(TelemostController telemostController, Activity activity) {
            Intrinsics.checkNotNullParameter(telemostController, "telemostController");
            Intrinsics.checkNotNullParameter(activity, "activity");
            // Delegates to the controller, so a no-op controller produces NoOpUiComponent.
            return telemostController.createUiComponent(activity);
        }
    }

    interface TelemostViews {
        /**
         * Both bricks are static and always null, so callers must handle null from getConfig and
         * getPrimaryView.
         */
        @SuppressLint("StaticFieldLeak")
        final class NoViews implements TelemostViews {
            public static final NoViews INSTANCE = new NoViews();
            public static final BaseBrick config = null;
            public static final BaseBrick primaryView = null;

            @Override
            public BaseBrick getConfig() {
                return config;
            }

            @Override
            public BaseBrick getPrimaryView() {
                return primaryView;
            }
        }

        BaseBrick getConfig();

        BaseBrick getPrimaryView();
    }


    interface UiComponent {
        /**
         * The static fields hold singletons and a brick that is always null, so reset() always
         * returns null.
         */
        @SuppressLint("StaticFieldLeak")
        final class NoOpUiComponent implements UiComponent {
            public static final NoOpUiComponent INSTANCE = new NoOpUiComponent();
            public static final ChatRequestHandler2.NoOp requestHandler = ChatRequestHandler2.NoOp.INSTANCE;
            public static final BaseBrick brick = null;

            @Override
            public BaseBrick reset() {
                return brick;
            }

            @Override
            public TelemostViews.NoViews createChatView(ChatRequest chatRequest, ChatReporter chatReporter) {
                Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
                Intrinsics.checkNotNullParameter(chatReporter, "chatReporter");
                return TelemostViews.NoViews.INSTANCE;
            }

            @Override
            public ChatRequestHandler2.NoOp getConfig() {
                return requestHandler;
            }
        }

        ChatRequestHandler2 getConfig();

        TelemostViews createChatView(ChatRequest chatRequest, ChatReporter chatReporter);
        BaseBrick reset();
    }

    /**
     * Queries about call availability for a chat. The Flow methods return a stream of values per
     * chat request, and the boolean methods answer right away.
     */
    interface CallFeatures {
        boolean isAllowed(ChatRequestContext chatInfo);

        Flow<CallStatus> getChatStatus(ChatRequest chatRequest);

        Flow<Boolean> isSupported(ChatRequest chatRequest);

        Flow<Boolean> checkAvailability(ChatRequest chatRequest);

        boolean isEligible(ChatRequestContext chatInfo);

        boolean isEnabled();

        boolean isActive();

        void reset();

        final class NoOpCallFeatures implements CallFeatures {
            public static final CallFeatures.NoOpCallFeatures INSTANCE = new CallFeatures.NoOpCallFeatures();

            @Override
            public void reset() {
            }

            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public Flow<Boolean> isSupported(ChatRequest chatRequest) {
                Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
                // flowOf emits exactly one value and then completes.
                return FlowKt.flowOf(Boolean.FALSE);
            }

            @Override
            public Flow<CallStatus> getChatStatus(ChatRequest chatRequest) {
                Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
                // Always reports Idle as a single value.
                return FlowKt.flowOf(CallStatus.Idle.INSTANCE);
            }

            @Override
            public boolean isAllowed(ChatRequestContext chatInfo) {
                Intrinsics.checkNotNullParameter(chatInfo, "chatInfo");
                return false;
            }

            @Override
            public Flow<Boolean> checkAvailability(ChatRequest chatRequest) {
                Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
                return FlowKt.flowOf(Boolean.FALSE);
            }

            @Override
            public boolean isActive() {
                return false;
            }

            @Override
            public boolean isEligible(ChatRequestContext chatInfo) {
                Intrinsics.checkNotNullParameter(chatInfo, "chatInfo");
                return false;
            }
        }
    }

}
