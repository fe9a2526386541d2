/*
 * Adapter for the root module, which only pulls AndroidModule and MimiModule into the graph
 * through INCLUDES and contributes no bindings of its own.
 */
package com.lanvalix.roam;

import dagger.internal.ModuleAdapter;

public final class RootModule$$ModuleAdapter extends ModuleAdapter<RootModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { AndroidModule.class, MimiModule.class };

  public RootModule$$ModuleAdapter() {
    // Here complete=true and library=false, so Dagger checks that every dependency of the included
    // modules is satisfied within this set.
    super(RootModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public RootModule newModule() {
    return new RootModule();
  }

}
