/*
 * Provider that builds a new PersonProfileHelper on each get call from ten held providers, taking
 * one value from each and passing them in a fixed order to the helper's constructor. create is a
 * static form of the constructor, and newInstance builds a helper directly from ready values.
 */
package unnamed;

/**
 * Class for creating a {@link PersonProfileHelper} instance.
 */
public final class RcFactory implements Provider3<PersonProfileHelper> {
  /**
   * Each of the ten provider fields is read once per get call, in the order they are declared
   * here.
   */
  public final Provider2<AccountsRetrieverHolder> accountsRetrieverHolderProvider;

  public final Provider2<BackendClientChooser> backendClientChooserProvider;

  public final Provider2<AccountSynchronizer> accountSynchronizerProvider;

  public final Provider2<PreferenceStorage> preferenceStorageProvider;

  public final Provider2<Clock2> clockProvider;

  public final Provider2<ContextUtils3> contextUtilsProvider;

  public final Provider2<MessageHandler> messageHandlerProvider;

  public final Provider2<ProfileStore> profileStoreProvider;

  public final Provider2<AvatarLoader> avatarLoaderProvider;

  public final Provider2<TrackReporter> trackReporterProvider;

  /**
   * Only stores the providers; none is called until get, so building the factory creates no
   * dependencies.
   */
  public RcFactory(Provider2<AccountsRetrieverHolder> accountsRetrieverHolderProvider, Provider2<BackendClientChooser> backendClientChooserProvider, Provider2<AccountSynchronizer> accountSynchronizerProvider, Provider2<PreferenceStorage> preferenceStorageProvider, Provider2<Clock2> clockProvider, Provider2<ContextUtils3> contextUtilsProvider, Provider2<MessageHandler> messageHandlerProvider, Provider2<ProfileStore> profileStoreProvider, Provider2<AvatarLoader> avatarLoaderProvider, Provider2<TrackReporter> trackReporterProvider) {
    this.accountsRetrieverHolderProvider = accountsRetrieverHolderProvider;
    this.backendClientChooserProvider = backendClientChooserProvider;
    this.accountSynchronizerProvider = accountSynchronizerProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.clockProvider = clockProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.avatarLoaderProvider = avatarLoaderProvider;
    this.trackReporterProvider = trackReporterProvider;
  }

  @Override
  public PersonProfileHelper get() {
    // All ten providers are asked again on every call; whether that yields fresh or shared objects
    // is up to each provider.
    return newInstance(accountsRetrieverHolderProvider.get(), backendClientChooserProvider.get(), accountSynchronizerProvider.get(), preferenceStorageProvider.get(), clockProvider.get(), contextUtilsProvider.get(), messageHandlerProvider.get(), profileStoreProvider.get(), avatarLoaderProvider.get(), trackReporterProvider.get());
  }

  /**
   * Gives the same result as calling the constructor with identical arguments.
   */
  public static RcFactory create(Provider2<AccountsRetrieverHolder> accountsRetrieverHolderProvider, Provider2<BackendClientChooser> backendClientChooserProvider, Provider2<AccountSynchronizer> accountSynchronizerProvider, Provider2<PreferenceStorage> preferenceStorageProvider, Provider2<Clock2> clockProvider, Provider2<ContextUtils3> contextUtilsProvider, Provider2<MessageHandler> messageHandlerProvider, Provider2<ProfileStore> profileStoreProvider, Provider2<AvatarLoader> avatarLoaderProvider, Provider2<TrackReporter> trackReporterProvider) {
    return new RcFactory(accountsRetrieverHolderProvider, backendClientChooserProvider, accountSynchronizerProvider, preferenceStorageProvider, clockProvider, contextUtilsProvider, messageHandlerProvider, profileStoreProvider, avatarLoaderProvider, trackReporterProvider);
  }

  /**
   * Takes already-built dependencies, so callers holding the values can skip the providers; the
   * argument order here must follow PersonProfileHelper's constructor, and get passes its values
   * in this same order.
   */
  public static PersonProfileHelper newInstance(AccountsRetrieverHolder accountsRetrieverHolder, BackendClientChooser backendClientChooser, AccountSynchronizer accountSynchronizer, PreferenceStorage preferenceStorage, Clock2 clock, ContextUtils3 contextUtils, MessageHandler messageHandler, ProfileStore profileStore, AvatarLoader avatarLoader, TrackReporter trackReporter) {
    return new PersonProfileHelper(accountsRetrieverHolder, backendClientChooser, accountSynchronizer, preferenceStorage, clock, contextUtils, messageHandler, profileStore, avatarLoader, trackReporter);
  }
}
