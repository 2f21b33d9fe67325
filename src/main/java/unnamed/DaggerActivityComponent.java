package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentFactory;

import com.yandex.messaging.action.MessagingActionPerformer;
import com.yandex.messaging.activity.MessengerActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The activity component as Dagger writes it: one of each object per activity (DoubleCheck). */
public final class DaggerActivityComponent implements ActivityComponent {
    private final DaggerActivityComponent activityComponent = this;

    private Provider<AppComponent> appComponentProvider;
    private Provider<Profile> profileProvider;
    private Provider<Activity> activityProvider;
    private Provider<MessengerActivity> provideMessengerActivityProvider;
    private Provider<MessengerActivityRouter> provideRouterProvider;
    private Provider<MessagingActionPerformer> provideActionPerformerProvider;
    private Provider<MessagingLinkParser> provideLinkParserProvider;
    private Provider<ActivityIntentHandler> provideIntentHandlerProvider;
    private Provider<FragmentFactory> provideFragmentFactoryProvider;
    private Provider<ActivityResultHandler> activityResultHandlerProvider;
    private Provider<StartupReadyLogger> startupReadyLoggerProvider;
    private Provider<ActivityStateSaver> activityStateSaverProvider;

    private DaggerActivityComponent(AppComponent appComponent, Profile profile, Activity activity) {
        initialize(appComponent, profile, activity);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final AppComponent appComponent, final Profile profile, final Activity activity) {
        this.appComponentProvider = InstanceFactory.create(appComponent);
        this.profileProvider = InstanceFactory.create(profile);
        this.activityProvider = InstanceFactory.create(activity);
        this.provideMessengerActivityProvider = DoubleCheck.provider(() -> ActivityModule.INSTANCE.provideMessengerActivity(activityProvider.get()));
        this.provideRouterProvider = DoubleCheck.provider(() -> ActivityModule.INSTANCE.provideRouter(provideMessengerActivityProvider.get()));
        this.provideActionPerformerProvider = DoubleCheck.provider(() -> ActivityModule.INSTANCE.provideActionPerformer(provideRouterProvider.get()));
        this.provideLinkParserProvider = DoubleCheck.provider(() -> ActivityModule.INSTANCE.provideLinkParser(appComponentProvider.get()));
        this.provideIntentHandlerProvider = DoubleCheck.provider(() -> ActivityModule.INSTANCE.provideIntentHandler(provideLinkParserProvider.get(), provideActionPerformerProvider.get()));
        this.provideFragmentFactoryProvider = DoubleCheck.provider(() -> ActivityModule.INSTANCE.provideFragmentFactory(activityProvider.get(), activityComponent));
        this.activityResultHandlerProvider = DoubleCheck.provider(() -> new ActivityResultHandler(provideMessengerActivityProvider.get()));
        this.startupReadyLoggerProvider = DoubleCheck.provider(StartupReadyLogger::new);
        this.activityStateSaverProvider = DoubleCheck.provider(() -> new ActivityStateSaver(provideMessengerActivityProvider.get()));
    }

    @Override
    public ActivityIntentHandler intentHandler() {
        return provideIntentHandlerProvider.get();
    }

    @Override
    public FragmentFactory fragmentFactory() {
        return provideFragmentFactoryProvider.get();
    }

    @Override
    public ActivityResultHandler activityResultHandler() {
        return activityResultHandlerProvider.get();
    }

    @Override
    public StartupReadyLogger startupLogger() {
        return startupReadyLoggerProvider.get();
    }

    @Override
    public ActivityStateSaver stateSaver() {
        return activityStateSaverProvider.get();
    }

    @Override
    public MessengerRouter router() {
        return provideRouterProvider.get();
    }

    @Override
    public Profile profile() {
        return profileProvider.get();
    }

    @Override
    public ChatListComponent.Builder chatListBuilder() {
        return new ChatListComponentBuilder(activityComponent);
    }

    private static final class ChatListComponentBuilder implements ChatListComponent.Builder {
        private final DaggerActivityComponent activityComponent;
        private ChatListArguments arguments;
        private View ui;

        private ChatListComponentBuilder(DaggerActivityComponent activityComponent) {
            this.activityComponent = activityComponent;
        }

        @Override
        public ChatListComponentBuilder arguments(ChatListArguments arguments) {
            this.arguments = Preconditions.checkNotNull(arguments);
            return this;
        }

        @Override
        public ChatListComponentBuilder ui(View ui) {
            this.ui = Preconditions.checkNotNull(ui);
            return this;
        }

        @Override
        public ChatListComponent build() {
            Preconditions.checkBuilderRequirement(arguments, ChatListArguments.class);
            Preconditions.checkBuilderRequirement(ui, View.class);
            return new ChatListComponentImpl(activityComponent, arguments);
        }
    }

    private static final class ChatListComponentImpl implements ChatListComponent {
        private final Provider<ChatListBrick> chatListBrickProvider;

        private ChatListComponentImpl(DaggerActivityComponent activityComponent, ChatListArguments arguments) {
            this.chatListBrickProvider = DoubleCheck.provider(() -> new ChatListBrick(
                    activityComponent.activityProvider.get(), arguments,
                    new ChatListAdapter(new ContainerComponent.DaggerBuilder()),
                    activityComponent.profileProvider.get()));
        }

        @Override
        public ChatListBrick brick() {
            return chatListBrickProvider.get();
        }
    }

    public static final class Builder implements ActivityComponent.Builder {
        private AppComponent appComponent;
        private Profile profile;
        private Activity activity;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder profile(Profile profile) {
            this.profile = Preconditions.checkNotNull(profile);
            return this;
        }

        @Override
        public Builder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(profile, Profile.class);
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new DaggerActivityComponent(appComponent, profile, activity);
        }
    }
}
