/*
 * Builds ActividadRepositorio instances for Dagger from three providers: the API service, an
 * Android Context and a kotlinx Json instance. The constructor and create only store the
 * providers, and nothing is resolved until get runs. get pulls one value from each provider and
 * hands them to newInstance, the single place here that calls the repository constructor.
 */
package com.zenvanex.app.datos.repositorios;

import android.content.Context;

import com.zenvanex.app.datos.red.NourishApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ActividadRepositorio_Factory implements Factory<ActividadRepositorio> {
  private final Provider<NourishApiService> apiServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Json> jsonProvider;

  public ActividadRepositorio_Factory(Provider<NourishApiService> apiServiceProvider,
      Provider<Context> contextProvider, Provider<Json> jsonProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public ActividadRepositorio get() {
    // Java evaluates arguments left to right, so the API service is requested before the Context
    // and then Json. Every call builds a new repository.
    return newInstance(apiServiceProvider.get(), contextProvider.get(), jsonProvider.get());
  }

  public static ActividadRepositorio_Factory create(
      Provider<NourishApiService> apiServiceProvider, Provider<Context> contextProvider,
      Provider<Json> jsonProvider) {
    return new ActividadRepositorio_Factory(apiServiceProvider, contextProvider, jsonProvider);
  }

  public static ActividadRepositorio newInstance(NourishApiService apiService, Context context,
      Json json) {
    return new ActividadRepositorio(apiService, context, json);
  }
}
