package com.tencent.qcloud.net;

import a.b.g;
import a.b.p;

import java.util.ArrayList;

import okhttp3.Interceptor;

public final class RepositoryModule_ProvideInterceptorsFactory
    implements g<ArrayList<Interceptor>> {
  @Override
  public ArrayList<Interceptor> get() {
    return provideInterceptors();
  }

  public static RepositoryModule_ProvideInterceptorsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ArrayList<Interceptor> provideInterceptors() {
    return p.a(
        RepositoryModule.INSTANCE.provideInterceptors(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final RepositoryModule_ProvideInterceptorsFactory INSTANCE =
        new RepositoryModule_ProvideInterceptorsFactory();
  }
}
