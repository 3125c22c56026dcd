/*
 * Creates DietasRepositorio objects for Dagger: create stores a single API service provider, and
 * get resolves it and delegates to newInstance, so every call produces a separate repository
 * instance.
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
public final class DietasRepositorio_Factory implements Factory<DietasRepositorio> {
  private final Provider<NourishApiService> apiServiceProvider;

  public DietasRepositorio_Factory(Provider<NourishApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  // A null provider passed at construction is not caught until here, where calling get on it
  // throws NullPointerException.
  @Override
  public DietasRepositorio get() {
    return newInstance(apiServiceProvider.get());
  }

  public static DietasRepositorio_Factory create(
      Provider<NourishApiService> apiServiceProvider) {
    return new DietasRepositorio_Factory(apiServiceProvider);
  }

  public static DietasRepositorio newInstance(NourishApiService apiService) {
    return new DietasRepositorio(apiService);
  }
}
