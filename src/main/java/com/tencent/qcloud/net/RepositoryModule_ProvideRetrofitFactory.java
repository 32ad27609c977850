package com.tencent.qcloud.net;

import a.b.g;
import a.b.p;

import e.s;

import javax.b.c_2;

import okhttp3.OkHttpClient;

public final class RepositoryModule_ProvideRetrofitFactory implements g<s> {
  private final c_2<OkHttpClient> okHttpClientProvider;

  public RepositoryModule_ProvideRetrofitFactory(c_2<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public s get() {
    return provideRetrofit(okHttpClientProvider.get());
  }

  public static RepositoryModule_ProvideRetrofitFactory create(
      c_2<OkHttpClient> okHttpClientProvider) {
    return new RepositoryModule_ProvideRetrofitFactory(okHttpClientProvider);
  }

  public static s provideRetrofit(OkHttpClient okHttpClient) {
    return p.a(
        RepositoryModule.INSTANCE.provideRetrofit(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
