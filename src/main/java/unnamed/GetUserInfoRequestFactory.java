/*
 * Assembles a GetUserInfoRequest from seven providers: coroutine scopes, an OkHttp call use case,
 * a SafeRunner, a response transformer, a result transformer, a request factory and a use case for
 * master-token requests. The constructor and create() only keep the providers. Each get() reads
 * all seven once, in constructor order, and passes them to newInstance, which calls the request's
 * constructor. The result transformer's type is the one GetUserInfoRequestBodyFactory produces,
 * and the request factory's type is the one GetUserInfoRequestCreator produces.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;
import com.yandex.passport.internal.entities.UserInfo;
import com.yandex.passport.internal.network.backend.ResultTransformer;
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest;

/**
 * Dagger factory of GetUserInfoRequest: each get() builds a new one from the providers.
 */
public final class GetUserInfoRequestFactory implements Factory<GetUserInfoRequest> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<GetUserInfoRequest.ResponseTransformer> responseTransformerProvider;
    /**
     * Typed with Params and UserInfo twice, which is exactly what
     * GetUserInfoRequestBodyFactory.newInstance returns. Dagger keys bindings by the full generic
     * type, so different type arguments here would name a different binding.
     */
    private final Provider<ResultTransformer<GetUserInfoRequest.Params, UserInfo, UserInfo>> resultTransformerProvider;
    private final Provider<GetUserInfoRequest.RequestFactory> requestFactoryProvider;
    /**
     * Generic over the same Params and UserInfo as the result transformer. Like the other
     * providers, it is not called until get().
     */
    private final Provider<UsingMasterTokenRequestUseCase<GetUserInfoRequest.Params, UserInfo>> usingMasterTokenRequestUseCaseProvider;

    /**
     * Only assigns fields, so constructing the factory never causes any dependency to be created.
     */
    public GetUserInfoRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetUserInfoRequest.ResponseTransformer> responseTransformerProvider, Provider<ResultTransformer<GetUserInfoRequest.Params, UserInfo, UserInfo>> resultTransformerProvider, Provider<GetUserInfoRequest.RequestFactory> requestFactoryProvider, Provider<UsingMasterTokenRequestUseCase<GetUserInfoRequest.Params, UserInfo>> usingMasterTokenRequestUseCaseProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.resultTransformerProvider = resultTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.usingMasterTokenRequestUseCaseProvider = usingMasterTokenRequestUseCaseProvider;
    }

    public static GetUserInfoRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetUserInfoRequest.ResponseTransformer> responseTransformerProvider, Provider<ResultTransformer<GetUserInfoRequest.Params, UserInfo, UserInfo>> resultTransformerProvider, Provider<GetUserInfoRequest.RequestFactory> requestFactoryProvider, Provider<UsingMasterTokenRequestUseCase<GetUserInfoRequest.Params, UserInfo>> usingMasterTokenRequestUseCaseProvider) {
        // Forwards to the constructor and stores the same seven providers unchanged.
        return new GetUserInfoRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider, usingMasterTokenRequestUseCaseProvider);
    }

    @Override
    public GetUserInfoRequest get() {
        // Each of the seven providers is called once per get(), and the GetUserInfoRequest is new
        // every time; whether its dependencies are shared depends on each provider.
        // ResponseTransformer and RequestFactory here are GetUserInfoRequest's nested types, not
        // the like-named ones of GetMasterTokenByTrackIdRequest.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get(), usingMasterTokenRequestUseCaseProvider.get());
    }

    public static GetUserInfoRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, GetUserInfoRequest.ResponseTransformer responseTransformer, ResultTransformer<GetUserInfoRequest.Params, UserInfo, UserInfo> resultTransformer, GetUserInfoRequest.RequestFactory requestFactory, UsingMasterTokenRequestUseCase<GetUserInfoRequest.Params, UserInfo> usingMasterTokenRequestUseCase) {
        // Arguments follow the constructor's parameter order. All seven types differ, so swapping
        // any two would not compile.
        return new GetUserInfoRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer, resultTransformer, requestFactory, usingMasterTokenRequestUseCase);
    }
}
