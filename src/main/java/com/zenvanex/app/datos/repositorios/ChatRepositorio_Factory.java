/*
 * Supplies ChatRepositorio to Dagger from one stored API service provider. Each get call asks that
 * provider for a service and passes it to newInstance, which constructs a new repository.
 */
package com.zenvanex.app.datos.repositorios;

import com.zenvanex.app.datos.red.NourishApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatRepositorio_Factory implements Factory<ChatRepositorio> {
  private final Provider<NourishApiService> apiServiceProvider;

  public ChatRepositorio_Factory(Provider<NourishApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ChatRepositorio get() {
    return newInstance(apiServiceProvider.get());
  }

  // Only wraps the provider; no service is requested until get is called.
  public static ChatRepositorio_Factory create(
      Provider<NourishApiService> apiServiceProvider) {
    return new ChatRepositorio_Factory(apiServiceProvider);
  }

  public static ChatRepositorio newInstance(NourishApiService apiService) {
    return new ChatRepositorio(apiService);
  }
}
