/*
 * Provider of CaptureSession that, on each get call, pulls one value from each of five injected
 * providers and constructs a new session from them. create wraps the constructor, and newInstance
 * builds a session directly from already-resolved values; get uses newInstance.
 */
package unnamed;

public final class SessionFactory3 implements Provider3<CaptureSession> {
  public final Provider2<CoroutineDispatchers> dispatchersProvider;
  public final Provider2<NetworkUseCase> networkUseCaseProvider;
  public final Provider2<PassportEventReporter> eventReporterProvider;
  public final Provider2<CaptureSession.Options> optionsProvider;
  public final Provider2<Processor<CaptureSession.Request, CaptureSession.Result>> processorProvider;

  public SessionFactory3(
      final Provider2<CoroutineDispatchers> dispatchersProvider,
      final Provider2<NetworkUseCase> networkUseCaseProvider,
      final Provider2<PassportEventReporter> eventReporterProvider,
      final Provider2<CaptureSession.Options> optionsProvider,
      final Provider2<Processor<CaptureSession.Request, CaptureSession.Result>> processorProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.networkUseCaseProvider = networkUseCaseProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.optionsProvider = optionsProvider;
    this.processorProvider = processorProvider;
  }
  
  public static SessionFactory3 create(final Provider2<CoroutineDispatchers> dispatchersProvider,
      final Provider2<NetworkUseCase> networkUseCaseProvider,
      final Provider2<PassportEventReporter> eventReporterProvider,
      final Provider2<CaptureSession.Options> optionsProvider,
      final Provider2<Processor<CaptureSession.Request, CaptureSession.Result>> processorProvider) {
    return new SessionFactory3(dispatchersProvider, networkUseCaseProvider, eventReporterProvider, optionsProvider, processorProvider);
  }

  public static CaptureSession newInstance(final CoroutineDispatchers dispatchers,
      final NetworkUseCase networkUseCase,
      final PassportEventReporter eventReporter,
      final CaptureSession.Options options,
      final Processor<CaptureSession.Request, CaptureSession.Result> processor) {
    return new CaptureSession(dispatchers, networkUseCase, eventReporter, options, processor);
  }

  /**
   * Each call yields a new CaptureSession. The providers are queried in constructor-argument
   * order, and whether they return shared or fresh values depends on each provider.
   */
  @Override
  public CaptureSession get() {
    return newInstance(this.dispatchersProvider.get(), this.networkUseCaseProvider.get(), this.eventReporterProvider.get(),
        this.optionsProvider.get(), this.processorProvider.get());
  }
}
