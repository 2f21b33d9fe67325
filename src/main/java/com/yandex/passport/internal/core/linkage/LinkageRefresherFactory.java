package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.internal.network.client.PassportEnvironmentClients;

/**
 * Builds a LinkageRefresher; the LinkageUpdater it gets is where refreshed linkages are written.
 */
public final class LinkageRefresherFactory implements uc.e_2<LinkageRefresher> {
  public final le.a_2<PassportEnvironmentClients> apiClientProvider;

  public final le.a_2<LinkageUpdater> linkageStorageProvider;

  public LinkageRefresherFactory(
      le.a_2<PassportEnvironmentClients> apiClientProvider,
      le.a_2<LinkageUpdater> linkageStorageProvider) {
    this.apiClientProvider = apiClientProvider;
    this.linkageStorageProvider = linkageStorageProvider;
  }

  /**
   * A new refresher is built on every call from values read from both held fields at that time.
   */
  @Override
  public LinkageRefresher get() {
    return newInstance(apiClientProvider.get(), linkageStorageProvider.get());
  }

  public static LinkageRefresherFactory create(
      le.a_2<PassportEnvironmentClients> apiClientProvider,
      le.a_2<LinkageUpdater> linkageStorageProvider) {
    return new LinkageRefresherFactory(apiClientProvider, linkageStorageProvider);
  }

  public static LinkageRefresher newInstance(
      PassportEnvironmentClients apiClient, LinkageUpdater linkageStorage) {
    return new LinkageRefresher(apiClient, linkageStorage);
  }
}
