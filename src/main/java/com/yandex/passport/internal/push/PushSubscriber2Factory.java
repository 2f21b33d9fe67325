/*
 * Supplies PushSubscriber2 instances through Dagger's Factory contract. The constructor, or the
 * static create, only stores eight providers. Each get() then asks every provider for its current
 * value and hands the values to newInstance, which calls the PushSubscriber2 constructor in the
 * same order. Nothing is cached here, so each get() builds a new subscriber. Whether two
 * subscribers share a dependency depends only on what that dependency's provider returns.
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.dao.PushSubscriptionDao;
import com.yandex.passport.internal.network.backend.requests.PushUnsubscribeRequest;
import com.yandex.passport.internal.storage.PreferenceStorage;
import com.yandex.passport.internal.util.HashEncoder;
import dagger.internal.Factory;
import javax.inject.Provider;
import unnamed.PushReporter;
import unnamed.PushSubscribeRequest;

/**
 * Builds the PushSubscriber2 that GreatAgainPushSubscriptionManager subscribes and unsubscribes the accounts
 * through (the process component's PushSubscriberFactory call: requests, subscriptions DAO, accounts updater,
 * time dispatcher, hash encoder, preferences, push reporter).
 */
public final class PushSubscriber2Factory implements Factory<PushSubscriber2> {
  private final Provider<PushSubscribeRequest> subscribeRequestProvider;

  private final Provider<PushUnsubscribeRequest> unsubscribeRequestProvider;

  private final Provider<PushSubscriptionDao> pushSubscriptionsDaoProvider;

  private final Provider<AccountsUpdater> accountsUpdaterProvider;

  /**
   * Yields the PushConfig that the subscriber keeps as its time dispatcher. That dispatcher
   * decides whether a subscribe without force may run yet.
   */
  private final Provider<PushConfig> timeDispatcherProvider;

  private final Provider<HashEncoder> hashEncoderProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<PushReporter> pushReporterProvider;

  /**
   * Only stores the providers and calls none of them. Building the factory therefore resolves no
   * dependency; that happens first in get().
   */
  public PushSubscriber2Factory(Provider<PushSubscribeRequest> subscribeRequestProvider,
      Provider<PushUnsubscribeRequest> unsubscribeRequestProvider,
      Provider<PushSubscriptionDao> pushSubscriptionsDaoProvider,
      Provider<AccountsUpdater> accountsUpdaterProvider, Provider<PushConfig> timeDispatcherProvider,
      Provider<HashEncoder> hashEncoderProvider, Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<PushReporter> pushReporterProvider) {
    this.subscribeRequestProvider = subscribeRequestProvider;
    this.unsubscribeRequestProvider = unsubscribeRequestProvider;
    this.pushSubscriptionsDaoProvider = pushSubscriptionsDaoProvider;
    this.accountsUpdaterProvider = accountsUpdaterProvider;
    this.timeDispatcherProvider = timeDispatcherProvider;
    this.hashEncoderProvider = hashEncoderProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.pushReporterProvider = pushReporterProvider;
  }

  @Override
  public PushSubscriber2 get() {
    // All eight providers are asked again on every call. An unscoped provider thus gives each new
    // subscriber its own dependency, while a scoped one gives every subscriber the same object.
    return newInstance(subscribeRequestProvider.get(), unsubscribeRequestProvider.get(),
        pushSubscriptionsDaoProvider.get(), accountsUpdaterProvider.get(), timeDispatcherProvider.get(),
        hashEncoderProvider.get(), preferenceStorageProvider.get(), pushReporterProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same eight providers in the same order.
   */
  public static PushSubscriber2Factory create(Provider<PushSubscribeRequest> subscribeRequestProvider,
      Provider<PushUnsubscribeRequest> unsubscribeRequestProvider,
      Provider<PushSubscriptionDao> pushSubscriptionsDaoProvider,
      Provider<AccountsUpdater> accountsUpdaterProvider, Provider<PushConfig> timeDispatcherProvider,
      Provider<HashEncoder> hashEncoderProvider, Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<PushReporter> pushReporterProvider) {
    return new PushSubscriber2Factory(subscribeRequestProvider, unsubscribeRequestProvider,
        pushSubscriptionsDaoProvider, accountsUpdaterProvider, timeDispatcherProvider, hashEncoderProvider,
        preferenceStorageProvider, pushReporterProvider);
  }

  /**
   * Builds a subscriber straight from values already resolved, bypassing the providers. PushConfig
   * goes into the timeDispatcher parameter, fifth in the constructor's order.
   */
  public static PushSubscriber2 newInstance(PushSubscribeRequest subscribeRequest,
      PushUnsubscribeRequest unsubscribeRequest, PushSubscriptionDao pushSubscriptionsDao,
      AccountsUpdater accountsUpdater, PushConfig timeDispatcher, HashEncoder hashEncoder,
      PreferenceStorage preferenceStorage, PushReporter pushReporter) {
    return new PushSubscriber2(subscribeRequest, unsubscribeRequest, pushSubscriptionsDao, accountsUpdater,
        timeDispatcher, hashEncoder, preferenceStorage, pushReporter);
  }
}
