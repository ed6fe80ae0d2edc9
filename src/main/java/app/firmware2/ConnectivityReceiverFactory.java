package app.firmware2;

import app.device3.RegisteredReceiver;
import app.soundbar.spp.SoundbarDevice;
import app.soundbar.spp.SppEventListener;

/**
 * Each get() builds a new receiver, with its device, listener and container all fetched again from
 * their providers.
 */
public final class ConnectivityReceiverFactory implements e8.c_2<RegisteredReceiver> {
  private final AppModule module;
  private final o9.a_2<SoundbarDevice> deviceProvider;
  private final o9.a_2<SppEventListener> queueProvider;
  private final o9.a_2<io.reactivex.rxjava3.disposables.a_2> disposableProvider;

  public ConnectivityReceiverFactory(AppModule module, o9.a_2<SoundbarDevice> deviceProvider, o9.a_2<SppEventListener> queueProvider, o9.a_2<io.reactivex.rxjava3.disposables.a_2> disposableProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.queueProvider = queueProvider;
    this.disposableProvider = disposableProvider;
  }

  public static ConnectivityReceiverFactory create(AppModule module, o9.a_2<SoundbarDevice> deviceProvider, o9.a_2<SppEventListener> queueProvider, o9.a_2<io.reactivex.rxjava3.disposables.a_2> disposableProvider) {
    return new ConnectivityReceiverFactory(module, deviceProvider, queueProvider, disposableProvider);
  }

  public static RegisteredReceiver proxyProvideConnectivityReceiver(AppModule module, SoundbarDevice d, SppEventListener l, io.reactivex.rxjava3.disposables.a_2 disposable) {
    return e8.f_2.e(module.provideConnectivityReceiver(d, l, disposable));
  }

  @Override
  public RegisteredReceiver get() {
    // Arguments are fetched in the order device, listener, container, which matches
    // provideConnectivityReceiver's parameters. Swapping providers would not compile only where
    // the types differ.
    return proxyProvideConnectivityReceiver(module, deviceProvider.get(), queueProvider.get(), disposableProvider.get());
  }
}
