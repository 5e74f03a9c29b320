/*
 * Registers DialogListViewModel in Hilt's view model maps under its class key: BindsModule binds
 * the injected instance as a ViewModel, and KeyModule adds the same key to the key-set map.
 */
package com.cyvarel.chat.ui.dialogs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DialogListViewModel_HiltModules {
  private DialogListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DialogListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DialogListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DialogListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true carries no data; the presence of the class key in the set is what the
      // map records.
      return true;
    }
  }
}
