/*
 * Dagger binding that builds MimiApplication or fills the @Inject Bus field of an existing one.
 * attach() links the Bus key once, and each injectMembers call then reads it.
 */
package com.lanvalix.roam;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A {@code Binding<MimiApplication>} implementation
 * which injects the members of MimiApplication.
 */
public final class MimiApplication$$InjectAdapter extends Binding<MimiApplication> implements MembersInjector<MimiApplication>, Provider<MimiApplication> {
  private Binding<Bus> bus;

  public MimiApplication$$InjectAdapter() {
    // Dagger registers this binding under both the provide key and the "members/" key. The latter
    // is what ObjectGraph.inject looks up for an existing instance.
    super("com.lanvalix.roam.MimiApplication", "members/com.lanvalix.roam.MimiApplication", false, MimiApplication.class);
  }
  @Override
  public void attach(Linker linker) {
    // Resolves the Bus key. In MimiModule that binding is a singleton, so every injected object
    // gets the same Bus.
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", MimiApplication.class, getClass().getClassLoader());
  }
  @Override
  public MimiApplication get() {
    // Only get() constructs a new instance. Injecting an application the system has already
    // created goes through injectMembers alone.
    MimiApplication result = new MimiApplication();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MimiApplication object) {
    object.bus = bus.get();
  }

}
