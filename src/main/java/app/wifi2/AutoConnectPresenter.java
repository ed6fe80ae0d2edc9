/*
 * Looks up one device by IP address after a delay and reports the result to an
 * AutoConnectListener. refreshDevices stops the Wi-Fi service's connections and schedules a
 * five-second timer. On the main thread, the timeout handler checks the address against the
 * service and then against the inherited device list. An error from the timer is also reported as
 * not found.
 */
package app.wifi2;

import android.text.TextUtils;

import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import app.device3.AbstractDeviceManager;

import app.home.DeviceInfo;

public class AutoConnectPresenter extends AbstractDeviceManager implements AutoConnectContract {

	private final String ipAddress;

	private AutoConnectListener listener;

	public AutoConnectPresenter(final AutoConnectListener listener, final String ipAddress) {
		super();
		this.listener = listener;
		this.ipAddress = ipAddress;
	}

	@Override
	public void refreshDevices() {
		// With no bound wifiService no timer is scheduled, so the listener gets no callback from
		// this call.
		if (wifiService == null) {
			return;
		}
		wifiService.stopConnections();

		// 5초 후 전달받은 IP 주소의 기기를 찾는다
		disposables.add(
				Observable.timer(5_000L, TimeUnit.MILLISECONDS)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::onTimeout, this::onSearchError)
		);
	}

	private void onTimeout(final Long disposable) {
		// A null or empty address, or one the service cannot find, ends the search at once with
		// not found.
		if (TextUtils.isEmpty(ipAddress) || wifiService.findDeviceByAddress(ipAddress) == null) {
			listener.onNotFound();
			return;
		}

		// A device is reported only when one in the list has exactly this Wi-Fi address; the first
		// match wins.
		for (final DeviceInfo d : devices) {
			if (ipAddress.equals(d.getWifiAddress())) {
				listener.onDeviceFound(d);
				return;
			}
		}

		// Reached when the service knows the address but no entry in devices carries it.
		listener.onNotFound();
	}

	private void onSearchError(final Throwable th) {
		listener.onNotFound();
	}

	@Override
	public void onDisconnect() {
		super.onDisconnect();
		listener = null;
	}

	@Override
	public void onDeviceChanged() {
		// Do nothing
	}
}
