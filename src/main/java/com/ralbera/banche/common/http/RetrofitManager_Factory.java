/*
 * Dagger factory whose get builds a new RetrofitManager each time, all of them sharing its static
 * client, while create returns one shared factory.
 */
package com.ralbera.banche.common.http;

import dagger.internal.Factory;

public final class RetrofitManager_Factory implements Factory<RetrofitManager> {
  private static final RetrofitManager_Factory INSTANCE = new RetrofitManager_Factory();

  @Override
  public RetrofitManager get() {
    return new RetrofitManager();
  }

  public static RetrofitManager_Factory create() {
    return INSTANCE;
  }
}
