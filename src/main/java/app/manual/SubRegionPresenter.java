/*
 * Presenter contract: the service lifecycle plus opening a chosen sub-region's manual link.
 */
package app.manual;

import app.device3.ServiceLifecycle;

public interface SubRegionPresenter extends ServiceLifecycle {

    void openRegionLink(final ManualSubRegionItem.SubRegion subRegion);
}
