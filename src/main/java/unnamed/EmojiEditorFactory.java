/*
 * Builds EmojiEditor from four m0a providers, reading each one once per get() call and passing the
 * values to the constructor in order. Field names do not follow the types they hold:
 * repositoryProvider supplies CoroutineDispatchers, resourcesProvider supplies NetworkUseCase and
 * busProvider supplies PassportEventReporter. The static create and newInstance let callers build
 * the factory or the editor directly without an instance.
 */
package unnamed;

public final class EmojiEditorFactory implements vi4<EmojiEditor> {
  public final m0a<CoroutineDispatchers> repositoryProvider;

  public final m0a<NetworkUseCase> resourcesProvider;

  public final m0a<PassportEventReporter> busProvider;

  public final m0a<EmojiEditor.Builder> builderProvider;

  public EmojiEditorFactory(m0a<CoroutineDispatchers> repositoryProvider,
      m0a<NetworkUseCase> resourcesProvider, m0a<PassportEventReporter> busProvider,
      m0a<EmojiEditor.Builder> builderProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.busProvider = busProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public EmojiEditor get() {
    // A new EmojiEditor is built on every call; nothing is cached here.
    return newInstance(repositoryProvider.get(), resourcesProvider.get(), busProvider.get(), builderProvider.get());
  }

  public static EmojiEditorFactory create(m0a<CoroutineDispatchers> repositoryProvider,
      m0a<NetworkUseCase> resourcesProvider, m0a<PassportEventReporter> busProvider,
      m0a<EmojiEditor.Builder> builderProvider) {
    return new EmojiEditorFactory(repositoryProvider, resourcesProvider, busProvider, builderProvider);
  }

  public static EmojiEditor newInstance(CoroutineDispatchers repository, NetworkUseCase resourcesProvider,
      PassportEventReporter bus, EmojiEditor.Builder builder) {
    return new EmojiEditor(repository, resourcesProvider, bus, builder);
  }
}
