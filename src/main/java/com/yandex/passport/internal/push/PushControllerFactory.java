/*
 * Factory for PushSubscriber2, the subscriber type PushNotifierFactory takes. It combines an
 * AccountRequest, a PushUnsubscribeRequest, the push subscription DAO, the accounts updater, a
 * PushConfig and DigestUtils. The constructor and create() only store the providers, and only
 * get() resolves them, passing the six values through newInstance() in field order.
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.dao.PushSubscriptionDao;
import com.yandex.passport.internal.network.backend.requests.AccountRequest;
import com.yandex.passport.internal.network.backend.requests.PushUnsubscribeRequest;
import com.yandex.passport.internal.util.DigestUtils;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PushControllerFactory implements Factory<PushSubscriber2> {

  public final Provider<AccountRequest> backendRequestSender;

  /**
   * Holds a PushUnsubscribeRequest provider, second in every argument list.
   */
  public final Provider<PushUnsubscribeRequest> authRequestBuilder;

  public final Provider<PushSubscriptionDao> messageDao;

  public final Provider<AccountsUpdater> accountsSynchronizer;

  /**
   * PushConfig provider, the type PushConfigFactory builds; PushMessengerFactory takes the same
   * type.
   */
  public final Provider<PushConfig> pushConfig;

  /**
   * Holds a DigestUtils provider, passed last.
   */
  public final Provider<DigestUtils> timeProvider;

  public PushControllerFactory(
      Provider<AccountRequest> backendRequestSender,
      Provider<PushUnsubscribeRequest> authRequestBuilder,
      Provider<PushSubscriptionDao> messageDao,
      Provider<AccountsUpdater> accountsSynchronizer,
      Provider<PushConfig> pushConfig,
      Provider<DigestUtils> timeProvider
  ) {
    this.backendRequestSender = backendRequestSender;
    this.authRequestBuilder = authRequestBuilder;
    this.messageDao = messageDao;
    this.accountsSynchronizer = accountsSynchronizer;
    this.pushConfig = pushConfig;
    this.timeProvider = timeProvider;
  }

  public static PushControllerFactory create(
      Provider<AccountRequest> backendRequestSender,
      Provider<PushUnsubscribeRequest> authRequestBuilder,
      Provider<PushSubscriptionDao> messageDao,
      Provider<AccountsUpdater> accountsSynchronizer,
      Provider<PushConfig> pushConfig,
      Provider<DigestUtils> timeProvider
  ) {
    return new PushControllerFactory(backendRequestSender, authRequestBuilder, messageDao, accountsSynchronizer, pushConfig, timeProvider);
  }

  public static PushSubscriber2 newInstance(
      AccountRequest backendRequestSender,
      PushUnsubscribeRequest authRequestBuilder,
      PushSubscriptionDao messageDao,
      AccountsUpdater accountsSynchronizer,
      PushConfig pushConfig,
      DigestUtils timeProvider
  ) {
    // Positional hand-off in which the six values reach PushSubscriber2 in the parameter order
    // above, with no null checks.
    return new PushSubscriber2(backendRequestSender, authRequestBuilder, messageDao, accountsSynchronizer, pushConfig, timeProvider);
  }

  /**
   * Resolves all six providers per call and constructs a new PushSubscriber2; nothing is cached.
   */
  @Override
  public PushSubscriber2 get() {
    return newInstance(backendRequestSender.get(), authRequestBuilder.get(), messageDao.get(), accountsSynchronizer.get(), pushConfig.get(), timeProvider.get());
  }
}
