/*
 * Stores five providers and resolves them on each get() to construct a PushSubscriptionScheduler
 * through newInstance(). The Context, PassportProperties, ContextStorage, FlagResolverChain and
 * SubscriptionEnqueuePerformer reach the scheduler constructor in that order. The fields, the
 * constructor, create(), newInstance() and get() must keep that order.
 */
package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.properties.PassportProperties;

import javax.inject.Provider;
import dagger.internal.Factory;
import unnamed.ContextStorage;
import unnamed.SubscriptionEnqueuePerformer;

/**
 * Builds the PushSubscriptionScheduler that PassportProviderFactory takes as pushRegistrar, from a
 * Context, PassportProperties, the permission manager, the flag repository and the subscription
 * enqueuer.
 */
public final class PushRegistrarFactory implements Factory<PushSubscriptionScheduler> {

  public final Provider<Context> context;

  public final Provider<PassportProperties> propertiesProvider;

  /**
   * Holds a ContextStorage provider, passed third.
   */
  public final Provider<ContextStorage> permissionManagerProvider;

  /**
   * FlagResolverChain provider, the same type that PushConfigFactory and PushSubscriberFactory
   * take.
   */
  public final Provider<FlagResolverChain> flagRepositoryProvider;

  /**
   * SubscriptionEnqueuePerformer provider, passed last.
   */
  public final Provider<SubscriptionEnqueuePerformer> subscriptionEnqueuePerformerProvider;

  public PushRegistrarFactory(
      Provider<Context> context,
      Provider<PassportProperties> propertiesProvider,
      Provider<ContextStorage> permissionManagerProvider,
      Provider<FlagResolverChain> flagRepositoryProvider,
      Provider<SubscriptionEnqueuePerformer> subscriptionEnqueuePerformerProvider
  ) {
    this.context = context;
    this.propertiesProvider = propertiesProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.subscriptionEnqueuePerformerProvider = subscriptionEnqueuePerformerProvider;
  }

  public static PushRegistrarFactory create(
      Provider<Context> context,
      Provider<PassportProperties> propertiesProvider,
      Provider<ContextStorage> permissionManagerProvider,
      Provider<FlagResolverChain> flagRepositoryProvider,
      Provider<SubscriptionEnqueuePerformer> subscriptionEnqueuePerformerProvider
  ) {
    // Only stores the providers, and none is resolved until get().
    return new PushRegistrarFactory(context, propertiesProvider, permissionManagerProvider, flagRepositoryProvider,
        subscriptionEnqueuePerformerProvider);
  }

  public static PushSubscriptionScheduler newInstance(
      Context context,
      PassportProperties properties,
      ContextStorage permissionManager,
      FlagResolverChain flagRepository,
      SubscriptionEnqueuePerformer subscriptionEnqueuePerformer
  ) {
    // Values pass straight to the scheduler constructor, and nothing is checked for null here.
    return new PushSubscriptionScheduler(context, properties, permissionManager, flagRepository,
        subscriptionEnqueuePerformer);
  }

  /**
   * Every provider is resolved on each call, giving a new scheduler.
   */
  @Override
  public PushSubscriptionScheduler get() {
    return newInstance(context.get(), propertiesProvider.get(), permissionManagerProvider.get(),
        flagRepositoryProvider.get(), subscriptionEnqueuePerformerProvider.get());
  }
}
