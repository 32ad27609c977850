/*
 * Builds an OkHttpClient from an interceptor list taken from the given provider, delegating to
 * RepositoryModule.INSTANCE and rejecting a null client. In the login component it is the second
 * link, fed by the interceptor provider and feeding the Retrofit factory.
 */
package com.tencent.qcloud.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class RepositoryModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<ArrayList<Interceptor>> interceptorsProvider;

  public RepositoryModule_ProvideOkHttpClientFactory(
      Provider<ArrayList<Interceptor>> interceptorsProvider) {
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    // The list is fetched on every get(); in DaggerLoginManagerComponent the provider is
    // DoubleCheck-wrapped, so the same list comes back.
    return provideOkHttpClient(interceptorsProvider.get());
  }

  public static RepositoryModule_ProvideOkHttpClientFactory create(
      Provider<ArrayList<Interceptor>> interceptorsProvider) {
    return new RepositoryModule_ProvideOkHttpClientFactory(interceptorsProvider);
  }

  /**
   * This static form builds a client from a list passed directly, with no provider; a null from
   * the module throws NullPointerException.
   */
  public static OkHttpClient provideOkHttpClient(ArrayList<Interceptor> interceptors) {
    return Preconditions.checkNotNull(
        RepositoryModule.INSTANCE.provideOkHttpClient(interceptors),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
