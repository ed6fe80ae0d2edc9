/*
 * Provider whose create() returns a new ActivityComponentImpl on each call; getInstance delegates
 * to AppInstallChecker.instance().
 */
package app.factory;

import stream.Provider;

public final class ServiceFactory implements Provider {

    public static ServiceFactory getInstance() {
        return AppInstallChecker.instance();
    }

    @Override public final Object create() { return new ActivityComponentImpl(); }
}
