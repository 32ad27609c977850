/*
 * Supplies an ImApi by taking a Retrofit from its provider and passing it to
 * RepositoryModule.INSTANCE.provideImService, rejecting a null result.
 */
package com.tencent.qcloud.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class RepositoryModule_ProvideImServiceFactory implements Factory<ImApi> {
  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideImServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ImApi get() {
    // Each call asks the provider again; only the DoubleCheck wrapping in the component makes the
    // Retrofit shared.
    return provideImService(retrofitProvider.get());
  }

  public static RepositoryModule_ProvideImServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideImServiceFactory(retrofitProvider);
  }

  public static ImApi provideImService(Retrofit retrofit) {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        RepositoryModule.INSTANCE.provideImService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
