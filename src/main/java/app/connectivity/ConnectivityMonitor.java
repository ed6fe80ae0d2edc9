/*
 * Registers a ConnectivityReceiver on the stored context when setForceEnabled finds force-enable
 * on or listeners present, and unregisters it when it finds neither. The receiver passes each
 * broadcast to onReceiveEvent, where a subclass turns it into a StateT value and hands that to
 * notifyListeners. setForceEnabled, notifyListeners and isReceiverRegistered all lock on the
 * monitor itself, so registration changes and listener delivery never overlap.
 */
package app.connectivity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

import stream.ConnectivityProvider;
import stream.ContextUtils;

/**
 * Keeps a broadcast receiver registered while it is forced on or while listeners are present,
 * and passes state updates to the listeners.
 *
 * @param <StateT> The type of state passed to the listeners
 */
public abstract class ConnectivityMonitor<StateT> {
    /**
     * A HashSet, so a listener added twice is held once and notified once per event.
     */
    protected final Set<ConnectivityListener<StateT>> listeners = new HashSet<>();
    private final IntentFilter filter;
    private final Context appContext;
    @Nullable
    private ConnectivityReceiver receiver = null;
    private volatile boolean forceEnabled = false;
    protected final ConnectivityProvider provider;

    protected ConnectivityMonitor(ConnectivityProvider provider, IntentFilter filter, Context appContext) {
        this.provider = provider;
        this.filter = filter;
        this.appContext = ContextUtils.getApplicationContext(appContext);
    }

    /**
     * Registers a new receiver only if one is wanted and none exists, and unregisters only if none
     * is wanted and one exists; otherwise it does nothing, so calling it again with the same state
     * changes nothing.
     */
    private void updateReceiver() {
        if ((!this.forceEnabled && this.listeners.isEmpty()) || this.receiver != null) {
            if (!this.forceEnabled && this.listeners.isEmpty() && this.receiver != null) {
                this.appContext.unregisterReceiver(this.receiver);
                // Clearing the field lets a later enable get past the first check and register a
                // fresh receiver.
                this.receiver = null;
                return;
            }
            return;
        }
        this.receiver = new ConnectivityReceiver(this, null);
        this.appContext.registerReceiver(this.receiver, this.filter);
    }

    protected abstract void onReceiveEvent(Context context, Intent intent);

    public final synchronized void setForceEnabled(boolean forceEnabled) {
        this.forceEnabled = forceEnabled;
        updateReceiver();
    }

    public final synchronized void notifyListeners(StateT event) {
        // Iterating over a copy lets a listener change the set from inside its callback without a
        // ConcurrentModificationException.
        for (ConnectivityListener<StateT> listener : new HashSet<>(this.listeners)) {
            listener.onStateUpdate(event);
        }
    }

    public final boolean isReceiverRegistered() {
        synchronized (this) {
            return this.receiver != null;
        }
    }
}
