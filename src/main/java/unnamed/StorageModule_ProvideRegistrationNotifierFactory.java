/*
 * Supplies a RegistrationNotifier. get reads the current SelectedChatProvider, passes it to the
 * stored StorageModule's provideRegistrationNotifier, and routes the result through gq9.e before
 * returning it.
 */
package unnamed;

public final class StorageModule_ProvideRegistrationNotifierFactory implements vi4<RegistrationNotifier> {
  /**
   * The module instance whose method actually builds the notifier.
   */
  public final StorageModule module;

  public final m0a<SelectedChatProvider> selectedChatProvider;

  public StorageModule_ProvideRegistrationNotifierFactory(StorageModule module,
      m0a<SelectedChatProvider> selectedChatProvider) {
    this.module = module;
    this.selectedChatProvider = selectedChatProvider;
  }

  @Override
  public RegistrationNotifier get() {
    // The provider is read on every get, so each call asks the module again.
    return provideInstance(module, selectedChatProvider.get());
  }

  public static StorageModule_ProvideRegistrationNotifierFactory create(StorageModule module,
      m0a<SelectedChatProvider> selectedChatProvider) {
    // A static equivalent of the constructor.
    return new StorageModule_ProvideRegistrationNotifierFactory(module, selectedChatProvider);
  }

  public static RegistrationNotifier provideInstance(StorageModule module,
      SelectedChatProvider selectedChatProvider) {
    return gq9.e(module.provideRegistrationNotifier(selectedChatProvider));
  }
}
