package com.zenvanex.app;

/**
 * The application is injected through this interface. SingletonC implements it, so NourishApp sees
 * only singleton-level bindings.
 */
public interface NourishApp_GeneratedInjector {
  void injectNourishApp(NourishApp nourishApp);
}
