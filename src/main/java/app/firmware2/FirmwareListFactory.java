package app.firmware2;

import app.soundbar.spp.MessageListener;

import java.util.List;

/**
 * Each get() returns its own empty list, so listeners added through one list never appear in
 * another.
 */
public final class FirmwareListFactory implements e8.c_2<List<MessageListener>> {
  private final AppModule module;

  public FirmwareListFactory(AppModule module) {
    this.module = module;
  }

  public static FirmwareListFactory create(AppModule module) {
    return new FirmwareListFactory(module);
  }

  public static List<MessageListener> proxyProvideFirmwareList(AppModule module) {
    return e8.f_2.e(module.provideFirmwareList());
  }

  @Override
  public List<MessageListener> get() {
    return proxyProvideFirmwareList(module);
  }
}
