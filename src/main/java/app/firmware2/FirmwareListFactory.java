/*
 * Hands out the module's message-listener list. Since the module creates a new empty ArrayList
 * each time, every get() returns a separate mutable list. A null list would raise a
 * NullPointerException.
 */
package app.firmware2;

import app.soundbar.spp.MessageListener;

import java.util.List;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirmwareListFactory implements Factory<List<MessageListener>> {
  private final AppModule module;

  public FirmwareListFactory(AppModule module) {
    this.module = module;
  }

  public static FirmwareListFactory create(AppModule module) {
    return new FirmwareListFactory(module);
  }

  public static List<MessageListener> proxyProvideFirmwareList(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideFirmwareList());
  }

  @Override
  public List<MessageListener> get() {
    return proxyProvideFirmwareList(module);
  }
}
