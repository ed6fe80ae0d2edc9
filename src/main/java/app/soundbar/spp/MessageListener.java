/*
 * Receives each ConnectionMessage that a connection sends out to its registered listeners.
 */
package app.soundbar.spp;

public interface MessageListener {
    void onMessage(ConnectionMessage message);
}
