package com.zenvanex.app;

import com.zenvanex.app.datos.wearable.NourishWearableService_GeneratedInjector;
import com.zenvanex.app.di.NetworkModule;
import com.zenvanex.app.ui.viewmodels.ActividadViewModel_HiltModules;
import com.zenvanex.app.ui.viewmodels.AlimentosViewModel_HiltModules;
import com.zenvanex.app.ui.viewmodels.ChatViewModel_HiltModules;
import com.zenvanex.app.ui.viewmodels.ComidasViewModel_HiltModules;
import com.zenvanex.app.ui.viewmodels.DietasViewModel_HiltModules;
import com.zenvanex.app.ui.viewmodels.EquivalenciasViewModel_HiltModules;
import com.zenvanex.app.ui.viewmodels.InicioViewModel_HiltModules;
import com.zenvanex.app.ui.viewmodels.LoginViewModel_HiltModules;
import com.zenvanex.app.ui.viewmodels.MainViewModel_HiltModules;
import com.zenvanex.app.ui.viewmodels.PacientesViewModel_HiltModules;
import com.zenvanex.app.ui.viewmodels.PerfilViewModel_HiltModules;
import com.zenvanex.app.ui.viewmodels.RegistroAlimentosViewModel_HiltModules;
import com.zenvanex.app.ui.viewmodels.RegistroViewModel_HiltModules;
import com.zenvanex.app.ui.viewmodels.WearableViewModel_HiltModules;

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
 * This class holds the component tree. SingletonC is the root, with ActivityRetainedC and ServiceC
 * beneath it. ActivityC and ViewModelC sit under ActivityRetainedC, ViewC and FragmentC under
 * ActivityC, and ViewWithFragmentC under FragmentC. The private constructor stops anyone creating
 * an instance.
 */
public final class NourishApp_HiltComponents {
  private NourishApp_HiltComponents() {
  }

  /**
   * Each builder module names one child subcomponent and binds its Builder to the library builder
   * interface. Installing the module in a parent is what places the child under that parent.
   * Removing it leaves the child unreachable.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements NourishApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * This component outlives single activity instances. It carries one KeyModule per ViewModel, and
   * each one needs a matching BindsModule in ViewModelC, so add or remove a ViewModel in both
   * lists together. SavedStateHandle support is installed here, so every ViewModelC beneath can
   * use it.
   */
  @Subcomponent(
      modules = {
          ActividadViewModel_HiltModules.KeyModule.class,
          AlimentosViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          ComidasViewModel_HiltModules.KeyModule.class,
          DietasViewModel_HiltModules.KeyModule.class,
          EquivalenciasViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          InicioViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          PacientesViewModel_HiltModules.KeyModule.class,
          PerfilViewModel_HiltModules.KeyModule.class,
          RegistroAlimentosViewModel_HiltModules.KeyModule.class,
          RegistroViewModel_HiltModules.KeyModule.class,
          WearableViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Only MainActivity gets an injector here through MainActivity_GeneratedInjector. Any other
   * activity that needs injection requires its own injector interface on this component. The
   * default ViewModel factory entry points connect activities to ViewModelC.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A ViewModelC is built for each ViewModel creation. Its BindsModule list must mirror the
   * KeyModule list in ActivityRetainedC, or that ViewModel cannot be resolved.
   */
  @Subcomponent(
      modules = {
          ActividadViewModel_HiltModules.BindsModule.class,
          AlimentosViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          ComidasViewModel_HiltModules.BindsModule.class,
          DietasViewModel_HiltModules.BindsModule.class,
          EquivalenciasViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          InicioViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          PacientesViewModel_HiltModules.BindsModule.class,
          PerfilViewModel_HiltModules.BindsModule.class,
          RegistroAlimentosViewModel_HiltModules.BindsModule.class,
          RegistroViewModel_HiltModules.BindsModule.class,
          WearableViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * ViewC installs no modules, so views see only bindings inherited from ActivityC.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installing the ViewWithFragmentC builder here lets views created inside fragments also see
   * fragment-level bindings.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * NourishWearableService is the only service with an injector here. Its bindings come from
   * SingletonC, since ServiceC installs no modules.
   */
  @Subcomponent
  public abstract static class ServiceC implements NourishWearableService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
