/*
 * Assembles UsuarioRepositorio for Dagger from three providers: the API service, TokenManager and
 * SessionManager. Storing them through the constructor or create resolves nothing. get requests
 * one value from each and passes them to newInstance, the only place here that calls the
 * repository constructor, so a change to that constructor's parameters must be matched in get and
 * create.
 */
package com.zenvanex.app.datos.repositorios;

import com.zenvanex.app.datos.SessionManager;
import com.zenvanex.app.datos.TokenManager;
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
public final class UsuarioRepositorio_Factory implements Factory<UsuarioRepositorio> {
  private final Provider<NourishApiService> apiServiceProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public UsuarioRepositorio_Factory(Provider<NourishApiService> apiServiceProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public UsuarioRepositorio get() {
    // Arguments are resolved left to right: the API service first, then TokenManager, then
    // SessionManager. Every call produces a new repository.
    return newInstance(apiServiceProvider.get(), tokenManagerProvider.get(), sessionManagerProvider.get());
  }

  public static UsuarioRepositorio_Factory create(
      Provider<NourishApiService> apiServiceProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new UsuarioRepositorio_Factory(apiServiceProvider, tokenManagerProvider, sessionManagerProvider);
  }

  public static UsuarioRepositorio newInstance(NourishApiService apiService,
      TokenManager tokenManager, SessionManager sessionManager) {
    return new UsuarioRepositorio(apiService, tokenManager, sessionManager);
  }
}
