/*
 * View contract for the confirm screen; it uses only refresh from DeviceRefreshListener.
 */
package app.alexa.auth;

import app.device3.DeviceRefreshListener;

public interface ConfirmView extends DeviceRefreshListener {
}
