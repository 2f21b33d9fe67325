package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.attachments.chooser.AttachLayout;

/**
 * Entry point for building the attachment chooser graph.
 */
public final class AttachComponent {
    public static AttachGraph.Builder builder() {
        // Passes a null token to reach the plain Builder constructor.
        return new Builder(null);
    }

    /**
     * Dependency graph for one attachment chooser; every provider field is assigned once in
     * initialize.
     */
    public static final class AttachComponentImpl implements AttachGraph {
        public Provider2<HostActivity> hostActivityProvider;
        public Provider2<AttachLayout> attachLayoutProvider;
        public Provider2<View> viewProvider;
        public Provider2<AttachChooser> chooserProvider;
        public Provider2<ChooserModel> chooserModelProvider;
        public Provider2<ImageManager> imageManagerProvider;
        public Provider2<Dependencies> dependenciesProvider;
        public Provider2<ImageLoader> imageLoaderProvider;
        public Provider2<AttachController.Listener> listenerProvider;
        public Provider2<AttachmentState> attachmentStateProvider;
        public Provider2<Bundle> savedStateProvider;
        public Provider2<EditorAnalytics> editorAnalyticsProvider;
        public Provider2<String> chatIdProvider;
        public Provider2<String> sourceProvider;
        public Provider2<Boolean> allowMultipleProvider;
        public Provider2<AttachmentStateHolder> stateHolderProvider;
        public Provider2<ViewGroup> containerProvider;
        public Provider2<AttachDelegate> attachDelegateProvider;
        public Provider2<StorageDelegate> storageDelegateProvider;
        public Provider2<AttachController> controllerProvider;
        /**
         * Self-reference field pointing at this same instance.
         */
        public final AttachComponentImpl component = this;

        /**
         * All setup is delegated to initialize, which the token constructor also reaches.
         */
        public AttachComponentImpl(final HostActivity hostActivity, final AttachLayout attachLayout, final View view, final ImageManager imageManager, final Dependencies dependencies, final AttachChooser chooser, final ImageLoader imageLoader, final AttachController.Listener listener, final AttachmentState attachmentState, final Bundle bundle, final EditorAnalytics editorAnalytics, final String chatId, final String source, final Boolean allowMultiple, final ViewGroup container, final AttachDelegate attachDelegate, final StorageDelegate storageDelegate) {
            this.initialize(hostActivity, attachLayout, view, imageManager, dependencies, chooser, imageLoader, listener, attachmentState, bundle, editorAnalytics, chatId, source, allowMultiple, container, attachDelegate, storageDelegate);
        }

        @Override
        public AttachController controller() {
            return this.controllerProvider.get();
        }

        /**
         * Assignment order matters because each derived provider takes earlier fields as
         * arguments; moving a line above its inputs would pass null.
         */
        public final void initialize(final HostActivity hostActivity, final AttachLayout attachLayout, final View view, final ImageManager imageManager, final Dependencies dependencies, final AttachChooser chooser, final ImageLoader imageLoader, final AttachController.Listener listener, final AttachmentState attachmentState, final Bundle bundle, final EditorAnalytics editorAnalytics, final String chatId, final String source, final Boolean allowMultiple, final ViewGroup container, final AttachDelegate attachDelegate, final StorageDelegate storageDelegate) {
            this.hostActivityProvider = ProviderFactory3.create(hostActivity);
            this.attachLayoutProvider = ProviderFactory3.create(attachLayout);
            // view may be null because Builder.view accepts null and build() does not require it.
            this.viewProvider = ProviderFactory3.createNullable(view);
            // The chooser provider is kept in a local so the chooser model can be built from it
            // right away.
            final Provider3 chooserFactory = (Provider3) (this.chooserProvider = ProviderFactory3.create(chooser));
            // Depends on hostActivityProvider and chooserProvider, so both must already be set.
            this.chooserModelProvider = CachedProvider.wrap(ChooserModelFactory.create(this.hostActivityProvider, chooserFactory));
            this.imageManagerProvider = ProviderFactory3.create(imageManager);
            this.dependenciesProvider = ProviderFactory3.create(dependencies);
            this.imageLoaderProvider = ProviderFactory3.create(imageLoader);
            this.listenerProvider = ProviderFactory3.create(listener);
            this.attachmentStateProvider = ProviderFactory3.create(attachmentState);
            // The saved state Bundle is optional, as on a first launch where no state has been
            // saved.
            this.savedStateProvider = ProviderFactory3.createNullable(bundle);
            this.editorAnalyticsProvider = ProviderFactory3.create(editorAnalytics);
            // chatId and source are optional; their setters accept null and build() does not check
            // them.
            this.chatIdProvider = ProviderFactory3.createNullable(chatId);
            this.sourceProvider = ProviderFactory3.createNullable(source);
            this.allowMultipleProvider = ProviderFactory3.create(allowMultiple);
            // Needs the host activity, image manager and attachment state providers to be set
            // first.
            this.stateHolderProvider = CachedProvider.wrap(AttachmentStateHolderFactory.create(this.hostActivityProvider, this.imageManagerProvider, this.attachmentStateProvider));
            this.containerProvider = ProviderFactory3.create(container);
            this.attachDelegateProvider = ProviderFactory3.create(attachDelegate);
            final Provider3 storageDelegateFactory;
            // Also kept in a local for the controller factory call below.
            this.storageDelegateProvider = storageDelegateFactory = ProviderFactory3.create(storageDelegate);
            // Built last because it takes every other provider as an argument; the argument order
            // must match AttachControllerFactory.create.
            this.controllerProvider = CachedProvider.wrap(AttachControllerFactory.create(this.hostActivityProvider, this.attachLayoutProvider, this.viewProvider, this.chooserModelProvider, this.imageManagerProvider, this.dependenciesProvider, this.chooserProvider, this.imageLoaderProvider, this.listenerProvider, this.attachmentStateProvider, this.savedStateProvider, this.editorAnalyticsProvider, this.chatIdProvider, this.sourceProvider, this.allowMultipleProvider, this.stateHolderProvider, this.containerProvider, this.attachDelegateProvider, storageDelegateFactory));
        }

        /**
         * Overload taking an extra token argument that is ignored; build() reaches it by passing
         * null.
         */
        public AttachComponentImpl(final HostActivity hostActivity, final AttachLayout attachLayout, final View view, final ImageManager imageManager, final Dependencies dependencies, final AttachChooser chooser, final ImageLoader imageLoader, final AttachController.Listener listener, final AttachmentState attachmentState, final Bundle bundle, final EditorAnalytics editorAnalytics, final String chatId, final String source, final Boolean allowMultiple, final ViewGroup container, final AttachDelegate attachDelegate, final StorageDelegate storageDelegate, final ComponentToken token) {
            this(hostActivity, attachLayout, view, imageManager, dependencies, chooser, imageLoader, listener, attachmentState, bundle, editorAnalytics, chatId, source, allowMultiple, container, attachDelegate, storageDelegate);
        }
    }

    /**
     * Collects the graph inputs; setters marked requireNonNull reject null, while savedState,
     * chatId, source and view accept it.
     */
    public static final class Builder implements AttachGraph.Builder {
        public HostActivity hostActivity;
        public AttachLayout attachLayout;
        public View view;
        public ImageManager imageManager;
        public Dependencies dependencies;
        public AttachChooser chooser;
        public ImageLoader imageLoader;
        public AttachController.Listener listener;
        public AttachmentState attachmentState;
        public Bundle savedState;
        public EditorAnalytics editorAnalytics;
        public String chatId;
        public String source;
        public Boolean allowMultiple;
        public ViewGroup container;
        public AttachDelegate attachDelegate;
        public StorageDelegate storageDelegate;

        public Builder() {
        }

        @Override
        public Builder imageManager(final ImageManager imageManager) {
            this.imageManager = Preconditions2.requireNonNull(imageManager);
            return this;
        }

        @Override
        public Builder hostActivity(final HostActivity hostActivity) {
            this.hostActivity = Preconditions2.requireNonNull(hostActivity);
            return this;
        }

        @Override
        public Builder dependencies(final Dependencies dependencies) {
            this.dependencies = Preconditions2.requireNonNull(dependencies);
            return this;
        }

        @Override
        public Builder imageLoader(final ImageLoader imageLoader) {
            this.imageLoader = Preconditions2.requireNonNull(imageLoader);
            return this;
        }

        @Override
        public Builder listener(final AttachController.Listener listener) {
            this.listener = Preconditions2.requireNonNull(listener);
            return this;
        }

        @Override
        public Builder savedState(final Bundle state) {
            this.savedState = state;
            return this;
        }

        @Override
        public Builder editorAnalytics(final EditorAnalytics editorAnalytics) {
            this.editorAnalytics = Preconditions2.requireNonNull(editorAnalytics);
            return this;
        }

        @Override
        public Builder chatId(final String chatId) {
            this.chatId = chatId;
            return this;
        }

        @Override
        public Builder source(final String source) {
            this.source = source;
            return this;
        }

        @Override
        public Builder attachmentState(final AttachmentState attachmentState) {
            this.attachmentState = Preconditions2.requireNonNull(attachmentState);
            return this;
        }

        @Override
        public Builder allowMultiple(final boolean allowMultiple) {
            // The boolean argument is autoboxed, so this check never fails; it only records that
            // the value was set.
            this.allowMultiple = Preconditions2.requireNonNull(allowMultiple);
            return this;
        }

        @Override
        public Builder attachLayout(final AttachLayout attachLayout) {
            this.attachLayout = Preconditions2.requireNonNull(attachLayout);
            return this;
        }

        @Override
        public Builder view(final View view) {
            this.view = view;
            return this;
        }

        @Override
        public Builder chooser(final AttachChooser chooser) {
            this.chooser = Preconditions2.requireNonNull(chooser);
            return this;
        }

        @Override
        public Builder attachDelegate(final AttachDelegate attachDelegate) {
            this.attachDelegate = Preconditions2.requireNonNull(attachDelegate);
            return this;
        }

        @Override
        public Builder storageDelegate(final StorageDelegate storageDelegate) {
            this.storageDelegate = Preconditions2.requireNonNull(storageDelegate);
            return this;
        }

        @Override
        public Builder container(final ViewGroup container) {
            this.container = Preconditions2.requireNonNull(container);
            return this;
        }

        /**
         * Fails if any required input was never set; view, savedState, chatId and source may be
         * left unset as null.
         */
        @Override
        public AttachGraph build() {
            Preconditions2.requireSet(this.hostActivity, HostActivity.class);
            Preconditions2.requireSet(this.attachLayout, AttachLayout.class);
            Preconditions2.requireSet(this.imageManager, ImageManager.class);
            Preconditions2.requireSet(this.dependencies, Dependencies.class);
            Preconditions2.requireSet(this.chooser, AttachChooser.class);
            Preconditions2.requireSet(this.imageLoader, ImageLoader.class);
            Preconditions2.requireSet(this.listener, AttachController.Listener.class);
            Preconditions2.requireSet(this.attachmentState, AttachmentState.class);
            Preconditions2.requireSet(this.editorAnalytics, EditorAnalytics.class);
            Preconditions2.requireSet(this.allowMultiple, Boolean.class);
            Preconditions2.requireSet(this.container, ViewGroup.class);
            Preconditions2.requireSet(this.attachDelegate, AttachDelegate.class);
            Preconditions2.requireSet(this.storageDelegate, StorageDelegate.class);
            // The trailing null selects the token constructor.
            return new AttachComponentImpl(this.hostActivity, this.attachLayout, this.view, this.imageManager, this.dependencies, this.chooser, this.imageLoader, this.listener, this.attachmentState, this.savedState, this.editorAnalytics, this.chatId, this.source, this.allowMultiple, this.container, this.attachDelegate, this.storageDelegate, null);
        }

        public Builder(final BuilderToken token) {
            this();
        }
    }
}
