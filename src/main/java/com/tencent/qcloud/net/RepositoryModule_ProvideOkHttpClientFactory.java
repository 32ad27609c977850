package com.tencent.qcloud.net;

import a.b.g;
import a.b.p;

import java.util.ArrayList;

import javax.b.c_2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class RepositoryModule_ProvideOkHttpClientFactory implements g<OkHttpClient> {
  private final c_2<ArrayList<Interceptor>> interceptorsProvider;

  public RepositoryModule_ProvideOkHttpClientFactory(
      c_2<ArrayList<Interceptor>> interceptorsProvider) {
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(interceptorsProvider.get());
  }

  public static RepositoryModule_ProvideOkHttpClientFactory create(
      c_2<ArrayList<Interceptor>> interceptorsProvider) {
    return new RepositoryModule_ProvideOkHttpClientFactory(interceptorsProvider);
  }

  public static OkHttpClient provideOkHttpClient(ArrayList<Interceptor> interceptors) {
    return p.a(
        RepositoryModule.INSTANCE.provideOkHttpClient(interceptors),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
