/*
 * Registers the app's own shared objects with Dagger. There are two singleton bindings, the event
 * Bus and the default image display options, each backed by a MimiModule factory method. The
 * INJECTS list names the members keys of the classes that the graph may inject through this
 * module.
 */
package com.lanvalix.roam;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.ModuleAdapter;

import java.util.Map;

import javax.inject.Provider;

public final class MimiModule$$ModuleAdapter extends ModuleAdapter<MimiModule> {
  /**
   * These members keys correspond to the classes that are allowed as ObjectGraph.inject targets.
   * Each entry has the form "members/" followed by the class's fully qualified name.
   */
  private static final String[] INJECTS = { "members/com.lanvalix.roam.MimiApplication", "members/com.lanvalix.roam.ui.NearbyUserRoamListAdapter", "members/com.lanvalix.roam.ui.UserRoamActivity", "members/com.lanvalix.roam.ui.UserRoamActivity", "members/common.net.UserRoamHandler", "members/common.net.UserRoamDataHandler", "members/common.net.ManagerHandler", "members/com.lanvalix.roam.ui.UserRoamListActivity", "members/com.lanvalix.roam.ui.UserRoamVipActivity", "members/com.lanvalix.roam.ui.NearbyUserFilterDialog", "members/com.lanvalix.roam.ui.AlertDialogMicoActivity", "members/com.lanvalix.roam.ui.AlertDialogRateRoamActivity", "members/com.lanvalix.roam.ui.AlertDialogRateMicoActivity", "members/common.net.FetchLocationHandler", "members/common.locate.RoamLocationService", "members/com.lanvalix.roam.ui.AlertDialogVipActivity", "members/permissions.MidPageCheckPermissionActivity", "members/permissions.MidPagePermissionActivity" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public MimiModule$$ModuleAdapter() {
    // The trailing flags are overrides=false, complete=false and library=true, as in
    // AndroidModule's adapter.
    super(MimiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public MimiModule newModule() {
    return new MimiModule();
  }

  @Override public void getBindings(Map<String, Binding<?>> bindings, MimiModule module) {
    // The Bus key is the one MimiApplication$$InjectAdapter requests.
    bindings.put("com.squareup.otto.Bus", new ProvideOttoBusProvidesAdapter(module));
    bindings.put("com.nostra13.universalimageloader.core.DisplayImageOptions", new ProvideOptionsProvidesAdapter(module));
  }

  /**
   * A {@code Binding} used to inject a provider for {@link com.squareup.otto.Bus}.
   */
  public static final class ProvideOttoBusProvidesAdapter extends Binding<Bus> implements Provider<Bus> {
    private final MimiModule module;

    public ProvideOttoBusProvidesAdapter(MimiModule module) {
      // The singleton flag is true, so the linker keeps one Bus for the graph, and every injected
      // class posts to and subscribes on the same instance.
      super("com.squareup.otto.Bus", null, true, "com.lanvalix.roam.MimiModule.provideOttoBus()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Bus get() {
      return module.createBus();
    }
  }

  /**
   * A {@code Binding} used to inject a provider for {@link com.nostra13.universalimageloader.core.DisplayImageOptions}.
   */
  public static final class ProvideOptionsProvidesAdapter extends Binding<DisplayImageOptions> implements Provider<DisplayImageOptions> {
    private final MimiModule module;

    public ProvideOptionsProvidesAdapter(MimiModule module) {
      super("com.nostra13.universalimageloader.core.DisplayImageOptions", null, true, "com.lanvalix.roam.MimiModule.provideOptions()");
      this.module = module;
      setLibrary(true);
    }

    @Override public DisplayImageOptions get() {
      // Being a singleton, createOptions runs once per graph, and later requests share the
      // resulting options object.
      return module.createOptions();
    }
  }
}
