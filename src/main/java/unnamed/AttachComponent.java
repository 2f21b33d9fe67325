/*
 * Builds and wires the object graph for the attachment chooser screen with Dagger's runtime
 * helpers. Callers get a Builder from builder(), pass in the host activity, layout, delegates and
 * options, and build() returns an AttachComponentImpl. That implementation wraps each supplied
 * object in a provider and derives three memoized providers from them. It hands all of these to
 * the controller factory, and controller() is the entry point the rest of the screen uses. Missing
 * required inputs are reported when build() runs, while a null passed to a required setter fails
 * at once.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.attachments.chooser.AttachLayout;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttachComponent {
    /**
     * Goes through the token constructor, which only runs the no-argument one, so every builder
     * starts with all seventeen inputs unset.
     */
    public static AttachGraph.Builder builder() {
        return new Builder(null);
    }

    /**
     * Holds one provider per input plus three memoized providers; initialize assigns each field
     * once and afterwards they are only read.
     */
    public static final class AttachComponentImpl implements AttachGraph {
        public Provider<HostActivity> hostActivityProvider;
        public Provider<AttachLayout> attachLayoutProvider;
        public Provider<View> viewProvider;
        public Provider<AttachChooser> chooserProvider;
        public Provider<ChooserModel> chooserModelProvider;
        public Provider<ImageManager> imageManagerProvider;
        public Provider<Dependencies> dependenciesProvider;
        public Provider<ImageLoader> imageLoaderProvider;
        public Provider<AttachController.Listener> listenerProvider;
        public Provider<AttachmentState> attachmentStateProvider;
        public Provider<Bundle> savedStateProvider;
        public Provider<EditorAnalytics> editorAnalyticsProvider;
        public Provider<String> chatIdProvider;
        public Provider<String> sourceProvider;
        public Provider<Boolean> allowMultipleProvider;
        public Provider<AttachmentStateHolder> stateHolderProvider;
        public Provider<ViewGroup> containerProvider;
        public Provider<AttachDelegate> attachDelegateProvider;
        public Provider<StorageDelegate> storageDelegateProvider;
        public Provider<AttachController> controllerProvider;
        public final AttachComponentImpl component = this;

        /**
         * All wiring happens in initialize during construction, so no provider field is still
         * unassigned once the constructor returns.
         */
        public AttachComponentImpl(final HostActivity hostActivity, final AttachLayout attachLayout, final View view, final ImageManager imageManager, final Dependencies dependencies, final AttachChooser chooser, final ImageLoader imageLoader, final AttachController.Listener listener, final AttachmentState attachmentState, final Bundle bundle, final EditorAnalytics editorAnalytics, final String chatId, final String source, final Boolean allowMultiple, final ViewGroup container, final AttachDelegate attachDelegate, final StorageDelegate storageDelegate) {
            this.initialize(hostActivity, attachLayout, view, imageManager, dependencies, chooser, imageLoader, listener, attachmentState, bundle, editorAnalytics, chatId, source, allowMultiple, container, attachDelegate, storageDelegate);
        }

        @Override
        public AttachController controller() {
            // DoubleCheck caches the first result, so every call on this component returns the
            // same controller; it and its memoized dependencies are created lazily on the first
            // call.
            return this.controllerProvider.get();
        }

        public final void initialize(final HostActivity hostActivity, final AttachLayout attachLayout, final View view, final ImageManager imageManager, final Dependencies dependencies, final AttachChooser chooser, final ImageLoader imageLoader, final AttachController.Listener listener, final AttachmentState attachmentState, final Bundle bundle, final EditorAnalytics editorAnalytics, final String chatId, final String source, final Boolean allowMultiple, final ViewGroup container, final AttachDelegate attachDelegate, final StorageDelegate storageDelegate) {
            // Required inputs go through InstanceFactory.create, which rejects null; build() has
            // already checked that these are set.
            this.hostActivityProvider = InstanceFactory.create(hostActivity);
            this.attachLayoutProvider = InstanceFactory.create(attachLayout);
            // The view is optional, so it uses createNullable; the saved-state bundle, chat id and
            // source below do the same, matching the four builder setters that accept null.
            this.viewProvider = InstanceFactory.createNullable(view);
            // The chooser provider must be assigned before the chooser model factory on the next
            // line is created, because that factory captures the provider reference it is given.
            final Provider chooserFactory = (Provider) (this.chooserProvider = InstanceFactory.create(chooser));
            // Wrapped in DoubleCheck so the model is built at most once; the controller factory
            // receives this same memoized provider, so both share one model.
            this.chooserModelProvider = DoubleCheck.provider(ChooserModelFactory.create(this.hostActivityProvider, chooserFactory));
            this.imageManagerProvider = InstanceFactory.create(imageManager);
            this.dependenciesProvider = InstanceFactory.create(dependencies);
            this.imageLoaderProvider = InstanceFactory.create(imageLoader);
            this.listenerProvider = InstanceFactory.create(listener);
            this.attachmentStateProvider = InstanceFactory.create(attachmentState);
            this.savedStateProvider = InstanceFactory.createNullable(bundle);
            this.editorAnalyticsProvider = InstanceFactory.create(editorAnalytics);
            this.chatIdProvider = InstanceFactory.createNullable(chatId);
            this.sourceProvider = InstanceFactory.createNullable(source);
            // allowMultiple is required and boxed, so a Boolean instance always exists by the time
            // build() reaches this constructor.
            this.allowMultipleProvider = InstanceFactory.create(allowMultiple);
            // Also memoized; it depends only on the host activity, image manager and attachment
            // state providers, which are all assigned above this line.
            this.stateHolderProvider = DoubleCheck.provider(AttachmentStateHolderFactory.create(this.hostActivityProvider, this.imageManagerProvider, this.attachmentStateProvider));
            this.containerProvider = InstanceFactory.create(container);
            this.attachDelegateProvider = InstanceFactory.create(attachDelegate);
            final Provider storageDelegateFactory;
            this.storageDelegateProvider = storageDelegateFactory = InstanceFactory.create(storageDelegate);
            // Assigned last because the controller factory captures every provider above,
            // including the memoized ones; moving it earlier would hand null providers to the
            // factory. Arguments are positional, so their order must match the factory's create
            // signature.
            this.controllerProvider = DoubleCheck.provider(AttachControllerFactory.create(this.hostActivityProvider, this.attachLayoutProvider, this.viewProvider, this.chooserModelProvider, this.imageManagerProvider, this.dependenciesProvider, this.chooserProvider, this.imageLoaderProvider, this.listenerProvider, this.attachmentStateProvider, this.savedStateProvider, this.editorAnalyticsProvider, this.chatIdProvider, this.sourceProvider, this.allowMultipleProvider, this.stateHolderProvider, this.containerProvider, this.attachDelegateProvider, storageDelegateFactory));
        }

        /**
         * Overload used by build(); it forwards all seventeen inputs to the main constructor and
         * ignores the token, which build() passes as null.
         */
        public AttachComponentImpl(final HostActivity hostActivity, final AttachLayout attachLayout, final View view, final ImageManager imageManager, final Dependencies dependencies, final AttachChooser chooser, final ImageLoader imageLoader, final AttachController.Listener listener, final AttachmentState attachmentState, final Bundle bundle, final EditorAnalytics editorAnalytics, final String chatId, final String source, final Boolean allowMultiple, final ViewGroup container, final AttachDelegate attachDelegate, final StorageDelegate storageDelegate, final ComponentToken token) {
            this(hostActivity, attachLayout, view, imageManager, dependencies, chooser, imageLoader, listener, attachmentState, bundle, editorAnalytics, chatId, source, allowMultiple, container, attachDelegate, storageDelegate);
        }
    }

    /**
     * Collects inputs through fluent setters that each return this same builder, so calls chain in
     * any order; setting a value twice keeps the last one.
     */
    public static final class Builder implements AttachGraph.Builder {
        /**
         * Thirteen of these fields are required and checked in build(); view, savedState, chatId
         * and source may stay null.
         */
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
            // checkNotNull throws NullPointerException right away, so a null required input fails
            // at its setter rather than later in build().
            this.imageManager = Preconditions.checkNotNull(imageManager);
            return this;
        }

        @Override
        public Builder hostActivity(final HostActivity hostActivity) {
            this.hostActivity = Preconditions.checkNotNull(hostActivity);
            return this;
        }

        @Override
        public Builder dependencies(final Dependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        @Override
        public Builder imageLoader(final ImageLoader imageLoader) {
            this.imageLoader = Preconditions.checkNotNull(imageLoader);
            return this;
        }

        @Override
        public Builder listener(final AttachController.Listener listener) {
            this.listener = Preconditions.checkNotNull(listener);
            return this;
        }

        @Override
        public Builder savedState(final Bundle state) {
            // No null check here: a null bundle is accepted and later provided as null to the
            // controller factory.
            this.savedState = state;
            return this;
        }

        @Override
        public Builder editorAnalytics(final EditorAnalytics editorAnalytics) {
            this.editorAnalytics = Preconditions.checkNotNull(editorAnalytics);
            return this;
        }

        @Override
        public Builder chatId(final String chatId) {
            // chatId and source both accept null, and build() does not require either of them.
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
            this.attachmentState = Preconditions.checkNotNull(attachmentState);
            return this;
        }

        @Override
        public Builder allowMultiple(final boolean allowMultiple) {
            // The boolean is auto-boxed before the check, so checkNotNull cannot fail here; the
            // real guard is the requirement check in build(), which fails if this setter was never
            // called.
            this.allowMultiple = Preconditions.checkNotNull(allowMultiple);
            return this;
        }

        @Override
        public Builder attachLayout(final AttachLayout attachLayout) {
            this.attachLayout = Preconditions.checkNotNull(attachLayout);
            return this;
        }

        @Override
        public Builder view(final View view) {
            // The view is optional and accepted as null, unlike the container below.
            this.view = view;
            return this;
        }

        @Override
        public Builder chooser(final AttachChooser chooser) {
            this.chooser = Preconditions.checkNotNull(chooser);
            return this;
        }

        @Override
        public Builder attachDelegate(final AttachDelegate attachDelegate) {
            this.attachDelegate = Preconditions.checkNotNull(attachDelegate);
            return this;
        }

        @Override
        public Builder storageDelegate(final StorageDelegate storageDelegate) {
            this.storageDelegate = Preconditions.checkNotNull(storageDelegate);
            return this;
        }

        @Override
        public Builder container(final ViewGroup container) {
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public AttachGraph build() {
            // Each check throws IllegalStateException naming the missing type; they run in this
            // order, so the first unset input in the list is the one reported. Example: with only
            // container and storageDelegate unset, the error names ViewGroup.
            Preconditions.checkBuilderRequirement(this.hostActivity, HostActivity.class);
            Preconditions.checkBuilderRequirement(this.attachLayout, AttachLayout.class);
            Preconditions.checkBuilderRequirement(this.imageManager, ImageManager.class);
            Preconditions.checkBuilderRequirement(this.dependencies, Dependencies.class);
            Preconditions.checkBuilderRequirement(this.chooser, AttachChooser.class);
            Preconditions.checkBuilderRequirement(this.imageLoader, ImageLoader.class);
            Preconditions.checkBuilderRequirement(this.listener, AttachController.Listener.class);
            Preconditions.checkBuilderRequirement(this.attachmentState, AttachmentState.class);
            Preconditions.checkBuilderRequirement(this.editorAnalytics, EditorAnalytics.class);
            Preconditions.checkBuilderRequirement(this.allowMultiple, Boolean.class);
            Preconditions.checkBuilderRequirement(this.container, ViewGroup.class);
            Preconditions.checkBuilderRequirement(this.attachDelegate, AttachDelegate.class);
            Preconditions.checkBuilderRequirement(this.storageDelegate, StorageDelegate.class);
            // The trailing null selects the token overload, which delegates to the main
            // constructor.
            return new AttachComponentImpl(this.hostActivity, this.attachLayout, this.view, this.imageManager, this.dependencies, this.chooser, this.imageLoader, this.listener, this.attachmentState, this.savedState, this.editorAnalytics, this.chatId, this.source, this.allowMultiple, this.container, this.attachDelegate, this.storageDelegate, null);
        }

        /**
         * Token overload of the constructor; it only runs the default constructor, leaving every
         * field null.
         */
        public Builder(final BuilderToken token) {
            this();
        }
    }
}
