/*
 * Exposes KeyModule's constant true as a Dagger Factory<Boolean>. Both get() and the static
 * provide delegate to DialogListViewModel_HiltModules.KeyModule.provide(), and create returns one
 * shared instance.
 */
package com.cyvarel.chat.ui.dialogs;

import dagger.internal.Factory;

public final class DialogListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DialogListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DialogListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE on the first create() call, and class initialization
   * makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final DialogListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DialogListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
