/*
 * Injection contract for CdnNoticeManager, obtained through the nested builder's build call.
 */
package app.connection.wiring;

import app.cdn.CdnNoticeManager;

public interface ConnectionComponent {

    void inject(CdnNoticeManager cdnNoticeManager);

    interface ConnectionComponentBuilder {

        ConnectionComponent build();

    }
}
