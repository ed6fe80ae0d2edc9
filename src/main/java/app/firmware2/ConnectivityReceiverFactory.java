/*
 * Builds the network-change receiver from AppModule, pulling the device, the SPP event listener
 * and the disposable container from their providers. get() reads all three providers on every call
 * and builds a new receiver, so the receiver shares state only with whatever those providers hand
 * out. The static proxy does the same from given values and rejects a null result.
 */
package app.firmware2;

import app.device3.RegisteredReceiver;
import device.BluetoothDevice2;
import app.soundbar.spp.SppEventListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ConnectivityReceiverFactory implements Factory<RegisteredReceiver> {
  private final AppModule module;
  private final Provider<BluetoothDevice2> deviceProvider;
  /**
   * Supplies the SPP event listener that receives the version-check messages.
   */
  private final Provider<SppEventListener> queueProvider;
  private final Provider<CompositeDisposable> disposableProvider;

  public ConnectivityReceiverFactory(AppModule module, Provider<BluetoothDevice2> deviceProvider, Provider<SppEventListener> queueProvider, Provider<CompositeDisposable> disposableProvider) {
    this.module = module;
    this.deviceProvider = deviceProvider;
    this.queueProvider = queueProvider;
    this.disposableProvider = disposableProvider;
  }

  public static ConnectivityReceiverFactory create(AppModule module, Provider<BluetoothDevice2> deviceProvider, Provider<SppEventListener> queueProvider, Provider<CompositeDisposable> disposableProvider) {
    return new ConnectivityReceiverFactory(module, deviceProvider, queueProvider, disposableProvider);
  }

  public static RegisteredReceiver proxyProvideConnectivityReceiver(AppModule module, BluetoothDevice2 d, SppEventListener l, CompositeDisposable disposable) {
    return Preconditions.checkNotNullFromProvides(module.provideConnectivityReceiver(d, l, disposable));
  }

  @Override
  public RegisteredReceiver get() {
    // Providers are read in constructor order: device, listener, then container.
    return proxyProvideConnectivityReceiver(module, deviceProvider.get(), queueProvider.get(), disposableProvider.get());
  }
}
