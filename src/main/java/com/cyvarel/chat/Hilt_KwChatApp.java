/*
 * Base Application that owns the app-wide Dagger component and injects KwChatApp's fields. The
 * component manager builds DaggerKwChatApp_HiltComponents_SingletonC from a supplier, passing this
 * application as the context module, the first time generatedComponent is asked for. onCreate then
 * casts that component to the injector and fills the fields before the subclass's own onCreate
 * body runs.
 */
package com.cyvarel.chat;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hand-written equivalent of what Hilt's processor generates for an @HiltAndroidApp class.
 * Refers to the Dagger-generated component only in a method body (compiled in javac pass 2).
 */
public abstract class Hilt_KwChatApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerKwChatApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_KwChatApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injecting before super.onCreate means a subclass that calls super first, as KwChatApp does,
    // finds its @Inject fields already set.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag turns any repeat call into a no-op, so the fields are injected once.
    if (!injected) {
      injected = true;
      ((KwChatApp_GeneratedInjector) generatedComponent()).injectKwChatApp(UnsafeCasts.<KwChatApp>unsafeCast(this));
    }
  }
}
