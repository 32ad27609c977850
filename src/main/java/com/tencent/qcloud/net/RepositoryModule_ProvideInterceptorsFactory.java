/*
 * Supplies the interceptor list from RepositoryModule.INSTANCE and fails on null; having no
 * inputs, the factory is one lazily created shared instance.
 */
package com.tencent.qcloud.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import okhttp3.Interceptor;

public final class RepositoryModule_ProvideInterceptorsFactory
    implements Factory<ArrayList<Interceptor>> {
  @Override
  public ArrayList<Interceptor> get() {
    return provideInterceptors();
  }

  public static RepositoryModule_ProvideInterceptorsFactory create() {
    // InstanceHolder is initialised only on first access, so the single factory is created lazily
    // without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  /**
   * An empty list passes this check; only null is rejected.
   */
  public static ArrayList<Interceptor> provideInterceptors() {
    return Preconditions.checkNotNull(
        RepositoryModule.INSTANCE.provideInterceptors(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final RepositoryModule_ProvideInterceptorsFactory INSTANCE =
        new RepositoryModule_ProvideInterceptorsFactory();
  }
}
