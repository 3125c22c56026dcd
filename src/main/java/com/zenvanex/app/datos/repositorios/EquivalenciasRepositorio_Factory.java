/*
 * Provides EquivalenciasRepositorio instances for Dagger. The only dependency is the API service,
 * held as a provider so it is resolved lazily. get fetches it and routes construction through
 * newInstance, which can also be called on its own with an existing service.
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
public final class EquivalenciasRepositorio_Factory implements Factory<EquivalenciasRepositorio> {
  private final Provider<NourishApiService> apiServiceProvider;

  public EquivalenciasRepositorio_Factory(Provider<NourishApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  // Each call yields a new repository object.
  @Override
  public EquivalenciasRepositorio get() {
    return newInstance(apiServiceProvider.get());
  }

  public static EquivalenciasRepositorio_Factory create(
      Provider<NourishApiService> apiServiceProvider) {
    return new EquivalenciasRepositorio_Factory(apiServiceProvider);
  }

  public static EquivalenciasRepositorio newInstance(NourishApiService apiService) {
    return new EquivalenciasRepositorio(apiService);
  }
}
