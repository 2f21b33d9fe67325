/*
 * Hands LinkageRefresher to a Dagger graph. get() reads the client provider and then the
 * LinkageUpdater provider, and builds a new refresher through newInstance. create has the same
 * effect as the constructor, and newInstance also builds one directly when both objects are
 * already at hand.
 */
package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.internal.network.client.PassportEnvironmentClients;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LinkageRefresherFactory implements Factory<LinkageRefresher> {
  public final Provider<PassportEnvironmentClients> apiClientProvider;

  public final Provider<LinkageUpdater> linkageStorageProvider;

  public LinkageRefresherFactory(
      Provider<PassportEnvironmentClients> apiClientProvider,
      Provider<LinkageUpdater> linkageStorageProvider) {
    this.apiClientProvider = apiClientProvider;
    this.linkageStorageProvider = linkageStorageProvider;
  }

  @Override
  public LinkageRefresher get() {
    // Each call returns a new refresher. Whether two refreshers share one updater depends on how
    // the provider is scoped.
    return newInstance(apiClientProvider.get(), linkageStorageProvider.get());
  }

  public static LinkageRefresherFactory create(
      Provider<PassportEnvironmentClients> apiClientProvider,
      Provider<LinkageUpdater> linkageStorageProvider) {
    return new LinkageRefresherFactory(apiClientProvider, linkageStorageProvider);
  }

  public static LinkageRefresher newInstance(
      PassportEnvironmentClients apiClient, LinkageUpdater linkageStorage) {
    return new LinkageRefresher(apiClient, linkageStorage);
  }
}
