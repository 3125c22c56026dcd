/*
 * Supplies ComidasRepositorio to Dagger by holding a provider for the API service. On each get, it
 * requests a service from that provider and builds a fresh repository through newInstance.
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
public final class ComidasRepositorio_Factory implements Factory<ComidasRepositorio> {
  private final Provider<NourishApiService> apiServiceProvider;

  public ComidasRepositorio_Factory(Provider<NourishApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ComidasRepositorio get() {
    return newInstance(apiServiceProvider.get());
  }

  public static ComidasRepositorio_Factory create(
      Provider<NourishApiService> apiServiceProvider) {
    return new ComidasRepositorio_Factory(apiServiceProvider);
  }

  // Callers that already hold a service can call this directly, skipping the provider entirely.
  public static ComidasRepositorio newInstance(NourishApiService apiService) {
    return new ComidasRepositorio(apiService);
  }
}
