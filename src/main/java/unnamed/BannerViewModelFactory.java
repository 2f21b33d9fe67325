/*
 * Factory that assembles a BannerViewModel from five providers, taking a fresh value from each one
 * on every get() and passing them to the constructor. The create and newInstance statics follow
 * the same path for callers that hold providers or ready values.
 */
package unnamed;

import android.app.Activity;

public final class BannerViewModelFactory implements vi4<BannerViewModel> {

    public final m0a<Activity> activityProvider;
    public final m0a<GetChatInfoUseCase> interactorProvider;
    public final m0a<AppTypefaces> repositoryProvider;

    public final m0a<BannerRouter> routerProvider;
    /**
     * Supplies the ChatRequest, which is passed as the fifth constructor argument;
     * repositoryProvider likewise supplies the AppTypefaces.
     */
    public final m0a<ChatRequest> analyticsProvider;

    public BannerViewModelFactory(
            m0a<Activity> activityProvider,
            m0a<GetChatInfoUseCase> interactorProvider,
            m0a<AppTypefaces> repositoryProvider,
            m0a<BannerRouter> routerProvider,
            m0a<ChatRequest> analyticsProvider) {
        this.activityProvider = activityProvider;
        this.interactorProvider = interactorProvider;
        this.repositoryProvider = repositoryProvider;
        this.routerProvider = routerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static BannerViewModelFactory create(
            m0a<Activity> activityProvider,
            m0a<GetChatInfoUseCase> interactorProvider,
            m0a<AppTypefaces> repositoryProvider,
            m0a<BannerRouter> routerProvider,
            m0a<ChatRequest> analyticsProvider) {
        return new BannerViewModelFactory(activityProvider, interactorProvider, repositoryProvider, routerProvider, analyticsProvider);
    }

    public static BannerViewModel newInstance(
            Activity activity,
            GetChatInfoUseCase interactor,
            AppTypefaces repository,
            BannerRouter router,
            ChatRequest chatRequest) {
        // Arguments are positional, so their order must match the BannerViewModel constructor:
        // activity, use case, typefaces, router, chat request.
        return new BannerViewModel(activity, interactor, repository, router, chatRequest);
    }

    @Override
    public BannerViewModel get() {
        // The providers are called in field order on every call, so each view model gets whatever
        // values they return at that moment.
        return BannerViewModelFactory.newInstance(activityProvider.get(),
                interactorProvider.get(),
                repositoryProvider.get(),
                routerProvider.get(),
                analyticsProvider.get());
    }
}
