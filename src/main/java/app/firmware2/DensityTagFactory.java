/*
 * Yields the screen-density tag by reading a Context from its provider and passing it to
 * FirmwareInfoProvider.getDensityTag on every get(). A null tag raises a NullPointerException.
 * Unlike its sibling factories it has no static create method.
 */
package app.firmware2;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DensityTagFactory implements Factory<String> {
  private final FirmwareInfoProvider module;
  private final Provider<Context> contextProvider;

  public DensityTagFactory(FirmwareInfoProvider module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static String provideDensityTag(FirmwareInfoProvider module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.getDensityTag(context));
  }

  @Override
  public String get() {
    return provideDensityTag(module, contextProvider.get());
  }
}
