/*
 * Contract for bind, connect, unbind and release of a device service.
 */
package app.device3;

import android.content.Context;

public interface ServiceLifecycle {
    void release();

    void onServiceConnected();

    void bindService(Context context);

    void unbindService(Context context);
}
