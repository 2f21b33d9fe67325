package com.yandex.passport.internal.push;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.dao.PushSubscriptionDao;
import com.yandex.passport.internal.network.backend.requests.AccountRequest;
import com.yandex.passport.internal.network.backend.requests.PushUnsubscribeRequest;
import com.yandex.passport.internal.util.DigestUtils;

import le.a_2;
import uc.e_2;

/**
 * Builds a PushSubscriber2, the type GreatAgainPushSubscriptionManager takes, from two request
 * objects, the DAO, AccountsUpdater, PushConfig and DigestUtils.
 */
public final class PushControllerFactory implements e_2<PushSubscriber2> {

  /**
   * Field names differ from the types: backendRequestSender holds an AccountRequest, and
   * authRequestBuilder holds a PushUnsubscribeRequest.
   */
  public final a_2<AccountRequest> backendRequestSender;

  public final a_2<PushUnsubscribeRequest> authRequestBuilder;

  public final a_2<PushSubscriptionDao> messageDao;

  public final a_2<AccountsUpdater> accountsSynchronizer;

  public final a_2<PushConfig> pushConfig;

  /**
   * timeProvider holds a DigestUtils.
   */
  public final a_2<DigestUtils> timeProvider;

  public PushControllerFactory(
      a_2<AccountRequest> backendRequestSender,
      a_2<PushUnsubscribeRequest> authRequestBuilder,
      a_2<PushSubscriptionDao> messageDao,
      a_2<AccountsUpdater> accountsSynchronizer,
      a_2<PushConfig> pushConfig,
      a_2<DigestUtils> timeProvider
  ) {
    this.backendRequestSender = backendRequestSender;
    this.authRequestBuilder = authRequestBuilder;
    this.messageDao = messageDao;
    this.accountsSynchronizer = accountsSynchronizer;
    this.pushConfig = pushConfig;
    this.timeProvider = timeProvider;
  }

  public static PushControllerFactory create(
      a_2<AccountRequest> backendRequestSender,
      a_2<PushUnsubscribeRequest> authRequestBuilder,
      a_2<PushSubscriptionDao> messageDao,
      a_2<AccountsUpdater> accountsSynchronizer,
      a_2<PushConfig> pushConfig,
      a_2<DigestUtils> timeProvider
  ) {
    return new PushControllerFactory(backendRequestSender, authRequestBuilder, messageDao, accountsSynchronizer, pushConfig, timeProvider);
  }

  /**
   * Arguments go to the PushSubscriber2 constructor in this order.
   */
  public static PushSubscriber2 newInstance(
      AccountRequest backendRequestSender,
      PushUnsubscribeRequest authRequestBuilder,
      PushSubscriptionDao messageDao,
      AccountsUpdater accountsSynchronizer,
      PushConfig pushConfig,
      DigestUtils timeProvider
  ) {
    return new PushSubscriber2(backendRequestSender, authRequestBuilder, messageDao, accountsSynchronizer, pushConfig, timeProvider);
  }

  /**
   * Resolves all six a_2 values per call and constructs a new PushSubscriber2; nothing is cached.
   */
  @Override
  public PushSubscriber2 get() {
    return newInstance(backendRequestSender.get(), authRequestBuilder.get(), messageDao.get(), accountsSynchronizer.get(), pushConfig.get(), timeProvider.get());
  }
}
