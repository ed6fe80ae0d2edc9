/*
 * Implements SppConnectionProvider by taking a fresh ServiceComponentBuilder from the provider on
 * each call. It passes that builder and the contract ID to the SppConnection constructor, which
 * then performs the injection.
 */
package app.soundbar.spp;

import app.firmware2.ServiceComponent;
import javax.inject.Provider;

public final class SppConnectionFactory
        implements SppConnection.SppConnectionProvider
{
    private final Provider<ServiceComponent.ServiceComponentBuilder> providerFactory;

    public SppConnectionFactory( Provider<ServiceComponent.ServiceComponentBuilder> providerFactory )
    {
        this.providerFactory = providerFactory;
    }

    @Override
    public SppConnection create( String deviceContractId )
    {
        SppConnection instance = new SppConnection( providerFactory
                .get(), deviceContractId );
        return instance;
    }
}
