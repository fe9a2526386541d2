/*
 * Dagger binding for the injected members of MimiHttpResponseHanlder. attach must run first to
 * resolve a Bus binding and a members binding for TextHttpResponseHandler. After that,
 * injectMembers sets bus and lets the superclass binding inject its own members.
 */
package common.net;

import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

public final class MimiHttpResponseHanlder$$InjectAdapter extends Binding<MimiHttpResponseHanlder> implements MembersInjector<MimiHttpResponseHanlder> {
  private Binding<Bus> bus;
  private Binding<TextHttpResponseHandler> textHandlerBinding;

  public MimiHttpResponseHanlder$$InjectAdapter() {
    super(null, "members/common.net.MimiHttpResponseHanlder", 
      false, MimiHttpResponseHanlder.class);
  }

  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MimiHttpResponseHanlder.class, 
      getClass().getClassLoader());

    textHandlerBinding = (Binding<TextHttpResponseHandler>) linker.requestBinding("members/com.loopj.android.http.TextHttpResponseHandler", MimiHttpResponseHanlder.class,
      getClass().getClassLoader(), false, true);
  }

  @Override public void injectMembers(MimiHttpResponseHanlder object) {
     // bus.get() resolves the Bus from the object graph each time a handler is injected.
     object.bus = bus.get();

    textHandlerBinding.injectMembers(object);
  }
}
