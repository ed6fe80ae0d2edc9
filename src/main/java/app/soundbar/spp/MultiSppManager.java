/*
 * Keeps the list of SPP connections plus two listener lists, and makes every connection carry
 * every registered listener. New connections get the current lists in attachListeners, and
 * listeners added later are pushed to the connections already held. Connections are made through a
 * factory set either by the injected component or by MultiSppManagerInjector. Removing a
 * connection releases it before dropping it from the list. The class does no locking of its own;
 * the accept thread wraps its reads and its createConnection call in SppConnection.lock.
 */
package app.soundbar.spp;

import app.firmware2.FirmwareModule;
import app.firmware2.ViewComponent;
import app.firmware.EventListener;
import device.BluetoothDevice2;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class MultiSppManager {

	private List<SppConnection> connections = new ArrayList<>();

	private List<MessageListener> statusListeners = new ArrayList<>();

	private List<EventListener> dataListeners = new ArrayList<>();

	/**
	 * Package-private so the injector class can set it; it must be set before createConnection or
	 * connectDevice is called.
	 */
	SppConnection.SppConnectionProvider factory;

	public MultiSppManager(ViewComponent.ViewComponentBuilder builder) {
		Logger.trace("MultiSppManager constructor()");
		builder.setModule(new FirmwareModule())
				.build().inject(this);
	}

	/**
	 * Registers each status listener and hands each data listener to the connection, then adds it
	 * to the list, so every connection in the list has been through here.
	 */
	private void attachListeners(SppConnection connection) {
		for (MessageListener messageListener : statusListeners) {
			connection.addListener(messageListener);
		}
		for (EventListener eventListener : dataListeners) {
			connection.sendToAudio(eventListener);
		}
		connections.add(connection);
	}

	public SppConnection createConnection(String address) {
		SppConnection connection = factory.create(address);
		attachListeners(connection);
		return connection;
	}

	public void stopAll() {
		for (SppConnection connection : connections) {
			connection.closeSocketThread();
		}
	}

	/**
	 * When connections are already held, an address already in the list returns false and changes
	 * nothing. A new address first closes the socket threads of all held connections, which stay
	 * in the list, and then creates, registers and connects the new one. With an empty list it
	 * connects directly.
	 */
	public boolean connectDevice(String address) {

		if (connections.size() > 0) {
			if (isAddressAvailable(address)) {
				stopAll();
			} else {
				return false; // soundbar exists in list
			}
		}
		SppConnection connection = factory.create(address);
		attachListeners(connection);
		connection.connect3();
		return true; // success

	}

	public boolean disconnectDevice(String address) {

		// An address not in the list gives findConnection null, so removeConnection returns false;
		// an empty list counts as success.
		if (connections.size() > 0) {
			SppConnection connection = findConnection(address);
			return removeConnection(connection);
		} else {
			return true; // success
		}
	}

	/**
	 * Returns the live list, so changes made by the caller change the manager's state.
	 */
	public List<SppConnection> getConnections() {
		return connections;
	}

	public SppConnection getConnection(int i) {
		if (i >= 0 && i < connections.size()) {
			return connections.get(i);
		}
		return null;
	}

	/**
	 * Returns the first connection whose device address matches, or null.
	 */
	public SppConnection findConnection(String address) {

		if (connections.size() > 0) {
			for (SppConnection connection : connections) {
				if (connection.getDeviceInfo().getAddress().equals(address)) {
					return connection;
				}
			}
		}
		return null;
	}

	public List<MessageListener> getStatusListeners() {
		return statusListeners;
	}

	/**
	 * True when no held connection uses the address, including when the list is empty.
	 */
	public boolean isAddressAvailable(String address) {
		if (connections.size() > 0) {
			for (SppConnection connection : connections) {
				if (connection.getDeviceInfo().getAddress().equals(address)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * True while any connection is still CONNECTING.
	 */
	public boolean isConnecting() {
		for (SppConnection connection : connections) {
			// Connections without device info are skipped rather than dereferenced.
			if (connection.getDeviceInfo() != null && connection.getDeviceInfo().getLinkState() == BluetoothDevice2.LinkState.CONNECTING) {
				return true;
			}
		}
		return false;
	}

	public boolean hasActiveConnection() {
		boolean result = false;

		for (SppConnection connection : connections) {
			if (connection.isSocketConnected()) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * A listener already in the list is not stored twice, but it is still passed to every current
	 * connection again.
	 */
	public void addDataListener(EventListener event) {
		if (!dataListeners.contains(event)) {
			dataListeners.add(event);
		}
		for (SppConnection connection : connections) {
			connection.sendToAudio(event);
		}
	}

	public void addStatusListener(MessageListener statusListener) {
		if (!statusListeners.contains(statusListener)) {
			statusListeners.add(statusListener);
		}
		for (SppConnection connection : connections) {
			connection.addListener(statusListener);
		}
	}

	/**
	 * Releases each connection, then empties the list in one step; removing inside the for-each
	 * loop would break its iteration.
	 */
	public void removeAll() {
		for (SppConnection connection : connections) {
			connection.release3();
		}
		connections.clear();
	}

	/**
	 * Any non-null connection is released; the result is true only when it was also found in and
	 * removed from the list.
	 */
	public boolean removeConnection(SppConnection connection) {
		boolean result = false;
		if (connection != null) {
			connection.release3();
			result = connections.remove(connection);
		}
		return result;
	}

	/**
	 * Future connections no longer receive the listener, and each current one is given it through
	 * audioSend.
	 */
	public void removeDataListener(EventListener event) {
		dataListeners.remove(event);
		for (SppConnection connection : connections) {
			connection.audioSend(event);
		}
	}

	public void removeStatusListener(MessageListener statusListener) {
		statusListeners.remove(statusListener);

		for (SppConnection connection : connections) {
			connection.removeListener(statusListener);
		}
	}
}
