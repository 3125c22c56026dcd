/*
 * Supplies WearableRepositorio to Dagger from one API service provider stored at construction.
 * Every get call resolves it and constructs a fresh repository through newInstance.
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
public final class WearableRepositorio_Factory implements Factory<WearableRepositorio> {
  private final Provider<NourishApiService> apiServiceProvider;

  public WearableRepositorio_Factory(Provider<NourishApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public WearableRepositorio get() {
    return newInstance(apiServiceProvider.get());
  }

  // Static entry point equivalent to the constructor. It does not touch the provider, so lookup
  // errors surface only in get.
  public static WearableRepositorio_Factory create(
      Provider<NourishApiService> apiServiceProvider) {
    return new WearableRepositorio_Factory(apiServiceProvider);
  }

  public static WearableRepositorio newInstance(NourishApiService apiService) {
    return new WearableRepositorio(apiService);
  }
}
