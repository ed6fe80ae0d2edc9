/*
 * BleException subtype that carries no message; DisconnectedException.fromAddress attaches a new
 * one as the cause of the exception it builds.
 */
package app.bluetooth2;

public class BluetoothException extends BleException {

}
