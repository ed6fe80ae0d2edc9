/*
 * Holds only its monitor reference. Each receiver the monitor registers in updateReceiver is a new
 * instance, and what each intent means is decided in the monitor's onReceiveEvent.
 */
package app.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every received broadcast to its monitor.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    final ConnectivityMonitor monitor;

    ConnectivityReceiver(ConnectivityMonitor monitor, ReceiverAccess access) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.monitor.onReceiveEvent(context, intent);
    }
}
