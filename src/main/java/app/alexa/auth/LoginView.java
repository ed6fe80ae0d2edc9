/*
 * View contract for the login screen; it uses only refresh from DeviceRefreshListener.
 */
package app.alexa.auth;

import app.device3.DeviceRefreshListener;

public interface LoginView extends DeviceRefreshListener {
}
