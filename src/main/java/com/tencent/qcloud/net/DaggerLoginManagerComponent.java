/*
 * Supplies IMManager objects with an ImApi through a chain of cached providers. The interceptor
 * list feeds an OkHttpClient, the client feeds a Retrofit, and the Retrofit feeds the ImApi. Each
 * provider is wrapped in DoubleCheck, so each object is built once per component instance on first
 * request and reused after that. Obtain a component from create() or builder().build(), then call
 * inject() to set the api on a given IMManager.
 */
package com.tencent.qcloud.net;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.tencent.qcloud.IMManager;
import com.tencent.qcloud.IMManager_MembersInjector;

import retrofit2.Retrofit;

import java.util.ArrayList;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class DaggerLoginManagerComponent implements LoginManagerComponent {
  private Provider<ImApi> provideImServiceProvider;

  private Provider<ArrayList<Interceptor>> provideInterceptorsProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private DaggerLoginManagerComponent() {
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  public static LoginManagerComponent create() {
    return new Builder().build();
  }

  /**
   * Providers are assigned in dependency order because each factory takes the previous field as
   * input. A field read before its assignment would still be null, and that factory's get() would
   * fail.
   */
  private void initialize() {
    this.provideInterceptorsProvider =
        DoubleCheck.provider(RepositoryModule_ProvideInterceptorsFactory.create());
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(RepositoryModule_ProvideOkHttpClientFactory.create(provideInterceptorsProvider));
    this.provideRetrofitProvider =
        DoubleCheck.provider(RepositoryModule_ProvideRetrofitFactory.create(provideOkHttpClientProvider));
    this.provideImServiceProvider =
        DoubleCheck.provider(RepositoryModule_ProvideImServiceFactory.create(provideRetrofitProvider));
  }

  @Override
  public void inject(IMManager imMgr) {
    injectIMManager(imMgr);
  }

  /**
   * The first get() here builds the whole chain; later injections from the same component reuse
   * that ImApi.
   */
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
      // The module is only null-checked and then dropped, since the factories reach module methods
      // through RepositoryModule.INSTANCE.
      Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public LoginManagerComponent build() {
      return new DaggerLoginManagerComponent();
    }
  }
}
