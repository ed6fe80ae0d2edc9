/*
 * Listens as an RFCOMM server for an incoming SPP connection and hands the accepted socket to a
 * connection created through the service's manager. The loop stops once the manager holds any
 * connection, when cancel clears the service, or when accept fails. Because createConnection adds
 * to that list, a single accepted socket ends the loop on the next pass.
 */
package app.soundbar.spp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;

import java.io.IOException;

import logging.Logger;

public class SppAcceptThread extends Thread {

	private BluetoothDeviceService service;

	// 로컬 블루투스 소켓
	private BluetoothServerSocket serverSocket;

	public SppAcceptThread(BluetoothDeviceService service) {
		Logger.trace("AcceptThread()");

		this.service = service;

		// A failure to open the server socket, including a missing default adapter, is only logged
		// and leaves serverSocket null, so run exits on its first pass.
		BluetoothServerSocket tmp = null;

		try {
			tmp = BluetoothAdapter.getDefaultAdapter().listenUsingRfcommWithServiceRecord("SPP",
					SppProtocolConstants.sppUuid);
		} catch (IOException | NullPointerException e) {
			Logger.warn(e);
		}
		serverSocket = tmp;
	}

	/**
	 * Clearing service makes the loop's next check break, and closing the server socket makes a
	 * blocked accept throw, which also ends the loop.
	 */
	public void cancel() {
		Logger.debug("AcceptThread cancel");

		service = null;

		try {
			if (serverSocket != null) {
				serverSocket.close();
				serverSocket = null;
			}
		} catch (IOException e) {
			Logger.warn(e);
		}
	}

	@Override
	public void run() {

		BluetoothSocket socket = null;

		while (true) {
			// Connection이 수립되었고 connection을 다시 시도하려 하면 리턴 처리함
			synchronized (SppConnection.lock) {
				BluetoothDeviceService currentService = service;
				if (currentService == null || currentService.getSppManager().getConnections().size() > 0) {
					break;
				}
			}
			try {
				if (serverSocket != null) {
					if (socket == null) {
						Logger.verbose("Block until a connection is established.");
						socket = serverSocket.accept();
					}
				} else {
					Logger.verbose("socket is null");
					break;
				}
			} catch (IOException | NullPointerException e) {
				// cancel() may clear the fields from another thread, so a NullPointerException is caught as well
				Logger.warn(e);
				break;
			}

			// If a connection was accepted, hand the socket to the connection for that device.
			BluetoothDeviceService currentService = service;
			if (socket != null && currentService != null) {
				synchronized (SppConnection.lock) {
					SppConnection connection = currentService.getSppManager().createConnection(socket.getRemoteDevice().getAddress());
					// A device already CONNECTED keeps its existing link, so the extra socket is
					// closed; LISTEN or CONNECTING takes the socket over.
					switch (connection.deviceInfo.getLinkState()) {
						case LISTEN:
						case CONNECTING:
							Logger.debug("create connected thread");
							connection.socket = socket;
							connection.onConnected(true);
							break;
						case CONNECTED:
							try {
								socket.close();
							} catch (IOException e) {
								Logger.warn(e);
							}
							break;
					}
				}
			}
		}
	}
}
