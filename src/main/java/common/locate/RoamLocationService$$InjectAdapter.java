/*
 * Lets the Dagger runtime build RoamLocationService and fill its Bus field. attach looks up the
 * Bus binding through the Linker. get creates a service with the no-argument constructor and then
 * injects it, and injectMembers assigns the bus field.
 */
package common.locate;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class RoamLocationService$$InjectAdapter extends Binding<common.locate.RoamLocationService>
implements MembersInjector<common.locate.RoamLocationService>, Provider<common.locate.RoamLocationService> {
  private Binding<Bus> bus;

  public RoamLocationService$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get() returns a new instance.
    super("common.locate.RoamLocationService", "members/common.locate.RoamLocationService", false, common.locate.RoamLocationService.class);
  }

  @Override
  public void attach(Linker _linker) {
    bus = (Binding<Bus>) _linker.requestBinding("com.squareup.otto.Bus", common.locate.RoamLocationService.class, getClass().getClassLoader());
  }

  @Override
  public common.locate.RoamLocationService get() {
    common.locate.RoamLocationService _result = new common.locate.RoamLocationService();
    injectMembers(_result);
    return _result;
  }

  @Override
  public void injectMembers(common.locate.RoamLocationService _object) {
    // Needs attach to have run first, because the bus binding stays null until then.
    _object.bus = bus.get();
  }
}
