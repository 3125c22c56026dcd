package com.zenvanex.app;

/**
 * MainActivity's fields are filled through this interface. ActivityC implements it, so injection
 * draws on activity-level bindings.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
