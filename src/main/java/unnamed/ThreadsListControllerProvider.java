/*
 * Factory that builds a ThreadsListController on each get() from six providers: connection status,
 * the threads repository, chat storage, list reporting, routing and the threads entry-point brick.
 * create wraps the constructor, and newInstance builds the controller from values the caller has
 * already resolved, without going through the providers. The six fields are read in the same order
 * as newInstance's parameters. Nothing is cached, so every call constructs a new controller.
 */
package unnamed;

public final class ThreadsListControllerProvider
  implements Factory<ThreadsListController>
{
  public final Provider2<GetDisplayedConnectionStatusUseCase> firstProvider;
  public final Provider2<ThreadsRepository> secondProvider;
  public final Provider2<ChatStorage> thirdProvider;
  public final Provider2<ThreadListReporter> fourthProvider;
  public final Provider2<MessengerRouter> fifthProvider;
  public final Provider2<ThreadsEntryPointBrick> sixthProvider;
  
  public ThreadsListControllerProvider(Provider2<GetDisplayedConnectionStatusUseCase> paramProvider_One, Provider2<ThreadsRepository> paramProvider_Two, Provider2<ChatStorage> paramProvider_Three, Provider2<ThreadListReporter> paramProvider_Four, Provider2<MessengerRouter> paramProvider_Five, Provider2<ThreadsEntryPointBrick> paramProvider_Six)
  {
    firstProvider = paramProvider_One;
    secondProvider = paramProvider_Two;
    thirdProvider = paramProvider_Three;
    fourthProvider = paramProvider_Four;
    fifthProvider = paramProvider_Five;
    sixthProvider = paramProvider_Six;
  }
  
  public static ThreadsListControllerProvider create(Provider2<GetDisplayedConnectionStatusUseCase> paramProvider_One, Provider2<ThreadsRepository> paramProvider_Two, Provider2<ChatStorage> paramProvider_Three, Provider2<ThreadListReporter> paramProvider_Four, Provider2<MessengerRouter> paramProvider_Five, Provider2<ThreadsEntryPointBrick> paramProvider_Six)
  {
    return new ThreadsListControllerProvider(paramProvider_One, paramProvider_Two, paramProvider_Three, paramProvider_Four, paramProvider_Five, paramProvider_Six);
  }
  
  public static ThreadsListController newInstance(GetDisplayedConnectionStatusUseCase GetDisplayedConnectionStatusUseCase, ThreadsRepository ThreadsRepository, ChatStorage chatStorage, ThreadListReporter ThreadListReporter, MessengerRouter MessengerRouter, ThreadsEntryPointBrick ThreadsEntryPointBrick)
  {
    return new ThreadsListController(GetDisplayedConnectionStatusUseCase, ThreadsRepository, chatStorage, ThreadListReporter, MessengerRouter, ThreadsEntryPointBrick);
  }
  
  @Override
  public ThreadsListController get()
  {
    // All six providers are queried on each call, from first to sixth; an exception from any of
    // them stops the build before the constructor runs.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get(), fifthProvider.get(), sixthProvider.get());
  }
}
