package com.tencent.qcloud.net;

import a.b.f;
import a.b.p;

import com.tencent.qcloud.IMManager;
import com.tencent.qcloud.IMManager_MembersInjector;

import e.s;

import java.util.ArrayList;

import javax.b.c_2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class DaggerLoginManagerComponent implements LoginManagerComponent {
  private c_2<ImApi> provideImServiceProvider;

  private c_2<ArrayList<Interceptor>> provideInterceptorsProvider;

  private c_2<OkHttpClient> provideOkHttpClientProvider;

  private c_2<s> provideRetrofitProvider;

  private DaggerLoginManagerComponent() {
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  public static LoginManagerComponent create() {
    return new Builder().build();
  }

  private void initialize() {
    this.provideInterceptorsProvider =
        f.a(RepositoryModule_ProvideInterceptorsFactory.create());
    this.provideOkHttpClientProvider =
        f.a(RepositoryModule_ProvideOkHttpClientFactory.create(provideInterceptorsProvider));
    this.provideRetrofitProvider =
        f.a(RepositoryModule_ProvideRetrofitFactory.create(provideOkHttpClientProvider));
    this.provideImServiceProvider =
        f.a(RepositoryModule_ProvideImServiceFactory.create(provideRetrofitProvider));
  }

  @Override
  public void inject(IMManager imMgr) {
    injectIMManager(imMgr);
  }

  private IMManager injectIMManager(IMManager instance) {
    IMManager_MembersInjector.injectApi(instance, provideImServiceProvider.get());
    return instance;
  }

  public static final class Builder {
    private Builder() {}

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      p.a(repositoryModule);
      return this;
    }

    public LoginManagerComponent build() {
      return new DaggerLoginManagerComponent();
    }
  }
}
