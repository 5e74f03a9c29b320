/*
 * Declares the Dagger component tree, with SingletonC as root and every other class a subcomponent
 * attached through a builder module. ActivityRetainedC and ServiceC hang off SingletonC,
 * ViewModelC and ActivityC hang off ActivityRetainedC, FragmentC and ViewC hang off ActivityC, and
 * ViewWithFragmentC hangs off FragmentC. A child can use every binding its ancestors install, such
 * as those from DatabaseModule and NetworkModule at the root, but a parent cannot use its
 * children's bindings. A binding carrying a component's scope is kept once per instance of that
 * component.
 */
package com.cyvarel.chat;

import com.cyvarel.chat.di.DatabaseModule;
import com.cyvarel.chat.di.NetworkModule;
import com.cyvarel.chat.ui.RootViewModel_HiltModules;
import com.cyvarel.chat.ui.auth.AuthViewModel_HiltModules;
import com.cyvarel.chat.ui.chat.ChatViewModel_HiltModules;
import com.cyvarel.chat.ui.contacts.AddContactViewModel_HiltModules;
import com.cyvarel.chat.ui.dialogs.DialogListViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holds only nested types, and the outer class carries no state.
 */
public final class KwChatApp_HiltComponents {
  /**
   * Private and empty, so the class cannot be instantiated.
   */
  private KwChatApp_HiltComponents() {

  }

  /**
   * Root component. Installing DatabaseModule and NetworkModule here makes their bindings visible
   * to every subcomponent. The two builder modules attach ActivityRetainedC and ServiceC as direct
   * children. Implementing KwChatApp_GeneratedInjector makes this the component that injects
   * KwChatApp.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          KwChatApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          KwChatApp_HiltComponents.ServiceCBuilderModule.class,
          NetworkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements KwChatApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Child of SingletonC. It installs the key modules of the five ViewModels (AddContact, Auth,
   * Chat, DialogList and Root), and their binds modules sit in ViewModelC, so the two lists name
   * the same five. Its builder modules make ActivityC and ViewModelC its children.
   */
  @Subcomponent(
      modules = {
          AddContactViewModel_HiltModules.KeyModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          DialogListViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          KwChatApp_HiltComponents.ActivityCBuilderModule.class,
          KwChatApp_HiltComponents.ViewModelCBuilderModule.class,
          RootViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // The concrete builder that ActivityRetainedCBuilderModule binds to the generic
    // ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC. Its binds modules supply the five ViewModels whose keys the parent
   * installs, and implementing ViewModelFactoriesEntryPoint lets HiltViewModelFactory reach this
   * component.
   */
  @Subcomponent(
      modules = {
          AddContactViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          DialogListViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          RootViewModel_HiltModules.BindsModule.class
      }
  )
  @dagger.hilt.android.scopes.ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC and parent of FragmentC and ViewC through its two builder modules.
   * Implementing MainActivity_GeneratedInjector makes it the component that injects MainActivity.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          KwChatApp_HiltComponents.FragmentCBuilderModule.class,
          KwChatApp_HiltComponents.ViewCBuilderModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Child of ActivityC. Its only module makes ViewWithFragmentC its child.
   */
  @Subcomponent(
      modules = KwChatApp_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  @dagger.hilt.android.scopes.FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Bound to FragmentComponentBuilder by FragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC with no modules of its own, so it sees only inherited bindings.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder by ViewCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of FragmentC. Like ViewC, it carries ViewScoped and installs no modules.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound to ViewWithFragmentComponentBuilder by ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of SingletonC, so it sees the root's bindings but none from the activity branch.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * Bound to ServiceComponentBuilder by ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * The subcomponents attribute attaches ActivityRetainedC to whichever component installs this
   * module, here SingletonC.
   */
  @dagger.Module(
      subcomponents = KwChatApp_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Code asking for the generic ActivityRetainedComponentBuilder receives this concrete Builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(KwChatApp_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ServiceC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = KwChatApp_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Maps the generic ServiceComponentBuilder to ServiceC's Builder.
     */
    @Binds
    ServiceComponentBuilder bind(KwChatApp_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so ViewModelC sits beside ActivityC rather than below it.
   */
  @dagger.Module(
      subcomponents = KwChatApp_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Maps ViewModelComponentBuilder to ViewModelC's Builder.
     */
    @Binds
    ViewModelComponentBuilder bind(KwChatApp_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, making ActivityC a child of that component.
   */
  @dagger.Module(
      subcomponents = KwChatApp_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Maps ActivityComponentBuilder to ActivityC's Builder.
     */
    @Binds
    ActivityComponentBuilder bind(KwChatApp_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed only in ActivityC, so every FragmentC is created beneath an ActivityC.
   */
  @dagger.Module(
      subcomponents = KwChatApp_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Maps FragmentComponentBuilder to FragmentC's Builder.
     */
    @Binds
    FragmentComponentBuilder bind(KwChatApp_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, making ViewC a sibling of FragmentC.
   */
  @dagger.Module(
      subcomponents = KwChatApp_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Maps ViewComponentBuilder to ViewC's Builder.
     */
    @Binds
    ViewComponentBuilder bind(KwChatApp_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in FragmentC, the only place ViewWithFragmentC is attached.
   */
  @dagger.Module(
      subcomponents = KwChatApp_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Maps ViewWithFragmentComponentBuilder to ViewWithFragmentC's Builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(KwChatApp_HiltComponents.ViewWithFragmentC.Builder builder);
  }
}
