/*
 * Builds a Retrofit from an OkHttpClient obtained through the given provider, via
 * RepositoryModule.INSTANCE, and throws NullPointerException if the module returns null. It sits
 * between the OkHttpClient factory and the ImApi factory in the login component.
 */
package com.tencent.qcloud.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RepositoryModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RepositoryModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Each get() asks the provider again, so whether the client is shared depends on that
    // provider's caching.
    return provideRetrofit(okHttpClientProvider.get());
  }

  public static RepositoryModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RepositoryModule_ProvideRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient) {
    // Same null rule as the other factories: a null Retrofit from the module fails here instead of
    // later in provideImService.
    return Preconditions.checkNotNull(
        RepositoryModule.INSTANCE.provideRetrofit(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
