/*
 * Builds PacienteRepositorio for Dagger from a single API service provider. The constructor and
 * create just store it, and get resolves it on demand and delegates to newInstance.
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
public final class PacienteRepositorio_Factory implements Factory<PacienteRepositorio> {
  private final Provider<NourishApiService> apiServiceProvider;

  public PacienteRepositorio_Factory(Provider<NourishApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PacienteRepositorio get() {
    // Whether repeated calls share one API service depends on the provider, but the repository
    // itself is new each time.
    return newInstance(apiServiceProvider.get());
  }

  public static PacienteRepositorio_Factory create(
      Provider<NourishApiService> apiServiceProvider) {
    return new PacienteRepositorio_Factory(apiServiceProvider);
  }

  public static PacienteRepositorio newInstance(NourishApiService apiService) {
    return new PacienteRepositorio(apiService);
  }
}
