package com.tencent.qcloud.net;

import a.b.g;
import a.b.p;

import e.s;

import javax.b.c_2;

public final class RepositoryModule_ProvideImServiceFactory implements g<ImApi> {
  private final c_2<s> retrofitProvider;

  public RepositoryModule_ProvideImServiceFactory(c_2<s> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ImApi get() {
    return provideImService(retrofitProvider.get());
  }

  public static RepositoryModule_ProvideImServiceFactory create(c_2<s> retrofitProvider) {
    return new RepositoryModule_ProvideImServiceFactory(retrofitProvider);
  }

  public static ImApi provideImService(s retrofit) {
    return p.a(
        RepositoryModule.INSTANCE.provideImService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
