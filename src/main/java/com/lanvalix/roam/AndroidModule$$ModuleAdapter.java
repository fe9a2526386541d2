/*
 * Registers, for Dagger's object graph, how to build each Android framework service the app
 * injects. getBindings fills the graph's key-to-binding map with one nested adapter per type,
 * keyed by the type's fully qualified name. Adapters that need a Context first resolve the
 * "android.content.Context" key in attach() and then pass that context to the matching
 * AndroidModule method in get(). The Context and Application adapters depend on nothing and read
 * the MimiApplication singleton, so every service built here ends up derived from that application
 * instance.
 */
package com.lanvalix.roam;

import android.accounts.AccountManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;

import javax.inject.Provider;

/**
 * Adapter for AndroidModule, which is built from the INCLUDES of RootModule$$ModuleAdapter rather
 * than injected directly, so it declares no injectable members, static injections or includes of
 * its own.
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public AndroidModule$$ModuleAdapter() {
    // In Dagger 1's ModuleAdapter the trailing flags are overrides=false, complete=false and
    // library=true. Because the module is not complete, it is not validated on its own, and
    // because it is a library, bindings that nothing uses are not reported.
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public AndroidModule newModule() {
    return new AndroidModule();
  }

  /**
   * Each put uses the same string key that dependants pass to requestBinding. A second binding put
   * under an existing key replaces the first, so each key here must stay unique.
   */
  @Override public void getBindings(Map<String, Binding<?>> bindings, AndroidModule module) {
    bindings.put("android.content.Context", new ProvideAppContextProvidesAdapter(module));
    bindings.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    bindings.put("android.content.SharedPreferences", new ProvideDefaultSharedPreferencesProvidesAdapter(module));
    bindings.put("android.telephony.TelephonyManager", new ProvideTelephonyManagerProvidesAdapter(module));
    bindings.put("android.view.inputmethod.InputMethodManager", new ProvideInputMethodManagerProvidesAdapter(module));
    bindings.put("android.content.pm.ApplicationInfo", new ProvideApplicationInfoProvidesAdapter(module));
    bindings.put("android.accounts.AccountManager", new ProvideAccountManagerProvidesAdapter(module));
    bindings.put("java.lang.ClassLoader", new ProvideClassLoaderProvidesAdapter(module));
    bindings.put("android.app.NotificationManager", new ProvideNotificationManagerProvidesAdapter(module));
    bindings.put("android.location.LocationManager", new ProvideLocationManagerProvidesAdapter(module));
  }

  /**
   * A {@code Binding} used to inject a provider for {@link android.telephony.TelephonyManager}.
   */
  public static final class ProvideTelephonyManagerProvidesAdapter extends Binding<TelephonyManager> implements Provider<TelephonyManager> {
    /**
     * Module instance whose getter builds the value. It is shared by every adapter created in
     * getBindings.
     */
    private final AndroidModule module;

    /**
     * Filled in by attach(). It stays null until the linker has attached this binding, so get()
     * must not run before linking.
     */
    private Binding<Context> contextBinding;

    public ProvideTelephonyManagerProvidesAdapter(AndroidModule module) {
      // The third argument is Dagger's singleton flag. Here it is false, so each get() calls the
      // module again rather than reusing a cached instance.
      super("android.telephony.TelephonyManager", null, false, "com.lanvalix.roam.AndroidModule.provideTelephonyManager()");
      this.module = module;
      // Marks the binding as library, so the linker does not report it when no injection point
      // requests it.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the Context key. In this module's map that key is
      // ProvideAppContextProvidesAdapter, so the context passed on is the application context.
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public TelephonyManager get() {
      // Asks the linked Context binding for a context on every call and hands it to the module.
      // The value is not cached, because the binding is not a singleton.
      return module.getTelephonyManager(contextBinding.get());
    }
  }

  /**
   * A {@code Binding} used to inject a provider for {@link android.view.inputmethod.InputMethodManager}.
   */
  public static final class ProvideInputMethodManagerProvidesAdapter extends Binding<InputMethodManager> implements Provider<InputMethodManager> {
    private final AndroidModule module;

    private Binding<Context> contextBinding;

    public ProvideInputMethodManagerProvidesAdapter(AndroidModule module) {
      super("android.view.inputmethod.InputMethodManager", null, false, "com.lanvalix.roam.AndroidModule.provideInputMethodManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public InputMethodManager get() {
      return module.getInputMethodManager(contextBinding.get());
    }
  }

  /**
   * A {@code Binding} used to inject a provider for {@link android.content.SharedPreferences}.
   */
  public static final class ProvideDefaultSharedPreferencesProvidesAdapter extends Binding<SharedPreferences> implements Provider<SharedPreferences> {
    private final AndroidModule module;

    private Binding<Context> contextBinding;

    public ProvideDefaultSharedPreferencesProvidesAdapter(AndroidModule module) {
      super("android.content.SharedPreferences", null, false, "com.lanvalix.roam.AndroidModule.provideDefaultSharedPreferences()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public SharedPreferences get() {
      return module.getDefaultSharedPreferences(contextBinding.get());
    }
  }

  /**
   * A {@code Binding} used to inject a provider for {@link android.content.Context}.
   */
  public static final class ProvideAppContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
    private final AndroidModule module;

    public ProvideAppContextProvidesAdapter(AndroidModule module) {
      // Unlike the other adapters, this one requests no dependency and so needs no attach()
      // override.
      super("android.content.Context", null, false, "com.lanvalix.roam.AndroidModule.provideAppContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // Returns whatever MimiApplication.getInstance() holds when called. Injection before
      // MimiApplication.onCreate has set that instance would fail inside AndroidModule.
      return module.getAppContext();
    }
  }

  /**
   * A {@code Binding} used to inject a provider for {@link android.app.Application}.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application> implements Provider<Application> {
    private final AndroidModule module;

    public ProvideApplicationProvidesAdapter(AndroidModule module) {
      super("android.app.Application", null, false, "com.lanvalix.roam.AndroidModule.provideApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Application get() {
      // Like the Context adapter, this one has no dependency and reads the application singleton
      // directly.
      return module.getApplication();
    }
  }
  
  /**
   * Binding for LocationManager, following the same attach-then-get pattern as the other
   * Context-based adapters.
   */
  public static final class ProvideLocationManagerProvidesAdapter extends Binding<LocationManager> implements Provider<LocationManager> {
	private final AndroidModule module;
	
	private Binding<Context> contextBinding;
	
	public ProvideLocationManagerProvidesAdapter(AndroidModule module){
		super("android.location.LocationManager", null, false, "com.lanvalix.roam.AndroidModule.provideLocationManager()");
		 this.module = module;
		 setLibrary(true);
	}
	
	@Override public void attach(Linker linker) {
	      // The context has to be linked here before get() can call getLocationManager.
	      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
	}

	@Override
	public LocationManager get() {
		return module.getLocationManager(contextBinding.get());
	}
	  
	}

  /**
   * A {@code Binding} used to inject a provider for {@link android.app.NotificationManager}.
   */
  public static final class ProvideNotificationManagerProvidesAdapter extends Binding<NotificationManager> implements Provider<NotificationManager> {
    private final AndroidModule module;

    private Binding<Context> contextBinding;

    public ProvideNotificationManagerProvidesAdapter(AndroidModule module) {
      // The first argument must match the key used in getBindings. Otherwise the map entry and the
      // binding's own provide key would disagree.
      super("android.app.NotificationManager", null, false, "com.lanvalix.roam.AndroidModule.provideNotificationManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public NotificationManager get() {
      return module.getNotificationManager(contextBinding.get());
    }
  }

  /**
   * A {@code Binding} used to inject a provider for {@link java.lang.ClassLoader}.
   */
  public static final class ProvideClassLoaderProvidesAdapter extends Binding<ClassLoader> implements Provider<ClassLoader> {
    private final AndroidModule module;

    private Binding<Context> contextBinding;

    public ProvideClassLoaderProvidesAdapter(AndroidModule module) {
      super("java.lang.ClassLoader", null, false, "com.lanvalix.roam.AndroidModule.provideClassLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public ClassLoader get() {
      // Returns the class loader of the linked context. This is distinct from the class loader
      // that attach() passes to requestBinding, which is this adapter's own.
      return module.getClassLoader(contextBinding.get());
    }
  }

  /**
   * A {@code Binding} used to inject a provider for {@link android.accounts.AccountManager}.
   */
  public static final class ProvideAccountManagerProvidesAdapter extends Binding<AccountManager> implements Provider<AccountManager> {
    private final AndroidModule module;

    private Binding<Context> contextBinding;

    public ProvideAccountManagerProvidesAdapter(AndroidModule module) {
      super("android.accounts.AccountManager", null, false, "com.lanvalix.roam.AndroidModule.provideAccountManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public AccountManager get() {
      // Delegates to AccountManager.get with the linked application context.
      return module.getAccountManager(contextBinding.get());
    }
  }

  /**
   * A {@code Binding} used to inject a provider for {@link android.content.pm.ApplicationInfo}.
   */
  public static final class ProvideApplicationInfoProvidesAdapter extends Binding<ApplicationInfo> implements Provider<ApplicationInfo> {
    private final AndroidModule module;

    private Binding<Context> contextBinding;

    public ProvideApplicationInfoProvidesAdapter(AndroidModule module) {
      super("android.content.pm.ApplicationInfo", null, false, "com.lanvalix.roam.AndroidModule.provideApplicationInfo()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    @Override public ApplicationInfo get() {
      // Returns the ApplicationInfo of the linked context, which is the application's own package
      // info.
      return module.getApplicationInfo(contextBinding.get());
    }
  }
}
