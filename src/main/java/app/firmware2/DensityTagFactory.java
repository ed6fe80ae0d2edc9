package app.firmware2;

import android.content.Context;

/**
 * Supplies the density tag and fetches the Context again on each get(), so every call reads the
 * current display metrics.
 */
public final class DensityTagFactory implements e8.c_2<String> {
  private final FirmwareInfoProvider module;
  private final o9.a_2<Context> contextProvider;

  public DensityTagFactory(FirmwareInfoProvider module, o9.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static String provideDensityTag(FirmwareInfoProvider module, Context context) {
    return e8.f_2.e(module.getDensityTag(context));
  }

  @Override
  public String get() {
    return provideDensityTag(module, contextProvider.get());
  }
}
