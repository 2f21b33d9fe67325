/*
 * Stateless factory for PushMessageParser, reached through a lazily created shared instance; get()
 * still makes a new parser on each call.
 */
package com.yandex.passport.internal.push;

import dagger.internal.Factory;

public final class PushMessageParserFactory implements Factory<PushMessageParser> {
  /**
   * INSTANCE is built when the JVM first initialises this holder class, which happens on first
   * access to it.
   */
  public static final class InstanceHolder {
    public static final PushMessageParserFactory INSTANCE = new PushMessageParserFactory();

    public static PushMessageParserFactory getInstance() {
      return INSTANCE;
    }
  }

  public PushMessageParserFactory() {

  }

  public static PushMessageParserFactory getInstance() {
    return InstanceHolder.getInstance();
  }

  public static PushMessageParser newInstance() {
    return new PushMessageParser();
  }

  @Override
  public PushMessageParser get() {
    return newInstance();
  }
}
