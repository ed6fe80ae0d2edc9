/*
 * Presents the input sources a Wi-Fi connected speaker offers and switches the device to the one
 * the user picks. Once the service connects, it opens sockets for the function view info message.
 * It then either builds items from the active device's function list or asks the device for that
 * list. Replies reach onDeviceResponse, which either rebuilds the list or only refreshes which
 * item is selected. Items are translated between InputSource and WiFiFunction values in both
 * directions, and a lone HDMI or optical port is merged under a generic entry.
 */
package app.function;

import android.content.Context;
import android.text.TextUtils;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.FunctionViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.FunctionViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.lge.media.lgsoundbar.connection.wifi.models.WiFiFunction;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import app.audio2.InputSource;
import app.device3.BaseWifiDeviceConnector;
import app.device3.DeviceRefreshListener;
import logging.Logger;

public class FunctionSelectPresenter2 extends BaseWifiDeviceConnector implements FunctionSelectPresenter {
    /**
     * Only the function view info message type is used, and the same one-element array goes to
     * both openSockets and connectAllDevices.
     */
    private static final MessageType[] viewInfoFuncs = new MessageType[] { MessageType.FUNC_VIEW_INFO };
    private FunctionSelectView view;
    /**
     * getItems returns this very instance, and createFunctionItems clears and refills it in place
     * rather than replacing it.
     */
    private final List<FunctionSelectItem> items = new ArrayList();
    /**
     * Held as one object so the listener registered by openSockets is the same one passed to
     * connectAllDevices on unbind.
     */
    private final SpeakerDiscoveryManager.ResponseListener responseListener = (inetSocketAddress, wiFiDeviceResponse) -> onDeviceResponse(inetSocketAddress, wiFiDeviceResponse);
    /**
     * Set by updateItems: true only when some item was selected before the pass and is still
     * selected after it.
     */
    private boolean hasSelection;

    public FunctionSelectPresenter2(FunctionSelectView view) {
        this.view = view;
    }

    /**
     * Maps a list entry back to the device function to request. A generic entry picks the first
     * port present on the device: HDMI_IN tries HDMI1, then HDMI2, and falls back to HDMI3 without
     * checking it. OPTICAL tries OPTICAL1 and otherwise returns OPTICAL2. Sources with no case
     * return null, which requestChangeFunction3 treats as nothing to send.
     */
    private WiFiFunction toDeviceFunction(InputSource function) {
        Logger.debug("convertToWiFiDeviceFunctionInfo() %s", context.getString(function.getNameResId()));
        switch (function) {
            case HDMI_IN_1:
                return WiFiFunction.HDMI1;
            case HDMI_IN_2:
                return WiFiFunction.HDMI2;
            case HDMI_IN_3:
                return WiFiFunction.HDMI3;
            case HDMI_IN:
                if (activeDevice.functionList.contains(WiFiFunction.HDMI1))
                    return WiFiFunction.HDMI1;
                if (activeDevice.functionList.contains(WiFiFunction.HDMI2))
                    return WiFiFunction.HDMI2;
                else
                    return WiFiFunction.HDMI3;
            case OPTICAL_1:
                return WiFiFunction.OPTICAL1;
            case OPTICAL_2:
                return WiFiFunction.OPTICAL2;
            case OPTICAL:
                if (activeDevice.functionList.contains(WiFiFunction.OPTICAL1))
                    return WiFiFunction.OPTICAL1;
                else
                    return WiFiFunction.OPTICAL2;
            case WIFI:
                return WiFiFunction.WIFI;
            case BLUETOOTH:
                return WiFiFunction.BLUETOOTH;
            case PORTABLE:
                return WiFiFunction.PORTABLE;
            case FM:
                return WiFiFunction.FM;
            case AUX:
                return WiFiFunction.AUX;
            case LG_TV:
                return WiFiFunction.LGTV;
            case USB:
                return WiFiFunction.USB;
            case USB_HIDDEN:
                return WiFiFunction.USB_HIDDEN;
            case OPT_HDMI_ARC:
                return WiFiFunction.OPTICAL_HDMIARC;
        }
        return null;
    }

    /**
     * Rebuilds items from the active device's function list, in that list's order, and functions
     * with no case here, such as ARC or EARC, get no entry. For example, a list of HDMI1,
     * OPTICAL1, OPTICAL2 and WIFI gives a generic HDMI_IN entry, the sources at the indexes of
     * OPTICAL1 and OPTICAL2, and WIFI's source.
     */
    private void createFunctionItems() {
        Logger.debug("createFunctionSelectItemList()");
        // Cleared first so that repeated calls from onDeviceResponse do not duplicate entries.
        items.clear();

        // A lone HDMI or optical input is listed under its generic entry
        for (WiFiFunction it : activeDevice.functionList) {
            switch(it) {
                case HDMI1:
                    // An HDMI port becomes the generic HDMI_IN entry only when neither other HDMI
                    // port is listed; the same test is repeated for each of the three ports.
                    if (!activeDevice.functionList.contains(WiFiFunction.HDMI2) && !activeDevice.functionList.contains(WiFiFunction.HDMI3)) {
                        items.add(createFunctionItem(InputSource.HDMI_IN));
                    } else {
                        items.add(createFunctionItem(toFunctionType(WiFiFunction.HDMI1)));
                    }
                    break;
                case HDMI2:
                    if (!activeDevice.functionList.contains(WiFiFunction.HDMI1) && !activeDevice.functionList.contains(WiFiFunction.HDMI3)) {
                        items.add(createFunctionItem(InputSource.HDMI_IN));
                    } else {
                        items.add(createFunctionItem(toFunctionType(WiFiFunction.HDMI2)));
                    }
                    break;
                case HDMI3:
                    if (!activeDevice.functionList.contains(WiFiFunction.HDMI1) && !activeDevice.functionList.contains(WiFiFunction.HDMI2)) {
                        items.add(createFunctionItem(InputSource.HDMI_IN));
                    } else {
                        items.add(createFunctionItem(toFunctionType(WiFiFunction.HDMI3)));
                    }
                    break;
                case OPTICAL1:
                    // With both optical ports listed, each keeps its own entry; a single one
                    // becomes the generic OPTICAL entry.
                    if (!activeDevice.functionList.contains(WiFiFunction.OPTICAL2)) {
                        items.add(createFunctionItem(InputSource.OPTICAL));
                    } else {
                        items.add(createFunctionItem(toFunctionType(WiFiFunction.OPTICAL1)));
                    }
                    break;
                case OPTICAL2:
                    if (!activeDevice.functionList.contains(WiFiFunction.OPTICAL1)) {
                        items.add(createFunctionItem(InputSource.OPTICAL));
                    } else {
                        items.add(createFunctionItem(toFunctionType(WiFiFunction.OPTICAL2)));
                    }
                    break;
                case WIFI:
                case BLUETOOTH:
                case PORTABLE:
                case AUX:
                case LGTV:
                case LG_OPTICAL:
                case USB:
                case FM:
                case OPTICAL_HDMIARC:
                    // These map one to one through the function index.
                    items.add(createFunctionItem(toFunctionType(it)));
                    break;
                case USB_HIDDEN:
                    // The hidden USB source is listed only while it is the device's current
                    // function; otherwise the loop moves on without an entry.
                    if (activeDevice.currentFunction != WiFiFunction.USB_HIDDEN)
                        continue;
                    else
                        items.add(createFunctionItem(toFunctionType(WiFiFunction.USB_HIDDEN)));
                    break;
            }
        }
        // Marks the current function; false keeps updateItems from showing a message after a
        // rebuild.
        updateItems(false);
    }
    /**
     * Relies on each WiFiFunction's index matching the position of an InputSource in declaration
     * order. An index past the end of InputSource.values() throws ArrayIndexOutOfBoundsException.
     */
    private InputSource toFunctionType(WiFiFunction function) {
        return InputSource.values()[function.getFunctionIndex()];
    }

    /**
     * Tells whether a list entry stands for the device's current function. A generic entry matches
     * any of its ports: HDMI_IN for HDMI1 to HDMI3, and OPTICAL for either optical port.
     * OPT_HDMI_ARC matches ARC, EARC, both optical ports, WOW_CAST and one more optical constant,
     * so it can be marked together with an optical entry. Sources without a case return false.
     */
    private boolean isFunctionSelected(InputSource function) {
        Logger.debug("isSelectedFunction() %s", context.getString(function.getNameResId()));
        switch (function) {
            case HDMI_IN:
                if (activeDevice.getCurrentFunction() == WiFiFunction.HDMI1 || activeDevice.getCurrentFunction() == WiFiFunction.HDMI2 || activeDevice.getCurrentFunction() == WiFiFunction.HDMI3) {
                    return true;
                }
                return false;
            case OPT_HDMI_ARC:
                if (activeDevice.getCurrentFunction() == WiFiFunction.ARC ||
                        activeDevice.getCurrentFunction() == WiFiFunction.EARC || activeDevice.getCurrentFunction() == WiFiFunction.OPTICAL1 ||
                        activeDevice.getCurrentFunction() == WiFiFunction.OPTICAL2 || activeDevice.getCurrentFunction() == WiFiFunction.LG_OPTICAL||
                        activeDevice.getCurrentFunction() == WiFiFunction.WOW_CAST) {
                    return true;
                }
                return false;
            case HDMI_IN_1:
                if (activeDevice.getCurrentFunction() != WiFiFunction.HDMI1) {
                    return false;
                }
                return true;
            case HDMI_IN_2:
                if (activeDevice.getCurrentFunction() != WiFiFunction.HDMI2) {
                    return false;
                }
                return true;
            case HDMI_IN_3:
                if (activeDevice.getCurrentFunction() != WiFiFunction.HDMI3) {
                    return false;
                }
                return true;
            case OPTICAL:
                if (activeDevice.getCurrentFunction() == WiFiFunction.OPTICAL1 || activeDevice.getCurrentFunction() == WiFiFunction.OPTICAL2) {
                    return true;
                }
                return false;
            case OPTICAL_1:
                if (activeDevice.getCurrentFunction() != WiFiFunction.OPTICAL1) {
                    return false;
                }
                return true;
            case OPTICAL_2:
                if (activeDevice.getCurrentFunction() != WiFiFunction.OPTICAL2) {
                    return false;
                }
                return true;
            case WIFI:
                if (activeDevice.getCurrentFunction() != WiFiFunction.WIFI) {
                    return false;
                }
                return true;
            case BLUETOOTH:
                if (activeDevice.getCurrentFunction() != WiFiFunction.BLUETOOTH) {
                    return false;
                }
                return true;
            case PORTABLE:
                if (activeDevice.getCurrentFunction() != WiFiFunction.PORTABLE) {
                    return false;
                }
                return true;
            case FM:
                if (activeDevice.getCurrentFunction() != WiFiFunction.FM) {
                    return false;
                }
                return true;
            case AUX:
                if (activeDevice.getCurrentFunction() != WiFiFunction.AUX) {
                    return false;
                }
                return true;
            case LG_TV:
                if (activeDevice.getCurrentFunction() != WiFiFunction.LGTV) {
                    return false;
                }
                return true;
            case USB:
                if (activeDevice.getCurrentFunction() != WiFiFunction.USB) {
                    return false;
                }
                return true;
            case USB_HIDDEN:
                if (activeDevice.getCurrentFunction() != WiFiFunction.USB_HIDDEN) {
                    return false;
                }
                return true;
        }

        return false;
    }

    /**
     * Handles each response from the opened sockets. Replies from another address, or ones that
     * arrive after release cleared the view, are ignored.
     */
    private void onDeviceResponse(InetSocketAddress inetSocketAddress, WiFiDeviceResponse wiFiDeviceResponse) {

        if (view != null && activeDevice != null && activeDevice.getAddress().equals(inetSocketAddress)) {
            FunctionViewInfoResponse functionViewInfoResponse;

            // A response whose cmd is empty or lacks "get" is treated as a function view info
            // report and cast to that type; one with no current function is dropped.
            if ( TextUtils.isEmpty(wiFiDeviceResponse.cmd) || !wiFiDeviceResponse.cmd.contains("get")) {
                functionViewInfoResponse = (FunctionViewInfoResponse) wiFiDeviceResponse;
                if (functionViewInfoResponse.getCurrentFunction() == null)
                    return;

                // While the hidden USB source is not current, only the selection is refreshed,
                // with a message if the selection moved. When it is current, the list is rebuilt
                // so the hidden entry is added.
                if (activeDevice.currentFunction != WiFiFunction.USB_HIDDEN) {
                    updateItems(true);
                    return;
                }
            }
            // Replies whose cmd contains "get" skip the block above and always rebuild the list.
            createFunctionItems();
        }
    }

    /**
     * Recomputes each item's selected flag from the current function, and refreshList runs in
     * every case. For example, if BLUETOOTH was selected and the device now reports WIFI, no item
     * is both previously and still selected. hasSelection then stays false, and when showSnackbar
     * is true the view shows its message.
     */
    private void updateItems(boolean showSnackbar) {
        Logger.debug("updateFunctionSelectItemList()");
        hasSelection = false;
        for (FunctionSelectItem functionSelectItem : items) {
            // Reads the old flag before the next line overwrites it; in the other order
            // hasSelection would reflect only the new state.
            if (functionSelectItem.isSelected() && isFunctionSelected(functionSelectItem.getFunctionType())) {
                hasSelection = true;
            }

            functionSelectItem.setSelected(isFunctionSelected(functionSelectItem.getFunctionType()));
        }

        if (showSnackbar && !hasSelection) {
            view.showMessage();
        }
        view.refreshList();

    }

    public FunctionSelectItem createFunctionItem(InputSource type) {
        // Builds one list entry through FunctionItemFactory with this presenter and the given
        // source.
        return FunctionItemFactory.create(this, type);
    }

    @Override
    public void requestChangeFunction3(InputSource function) {
        Logger.debug("requestChangeFunction() %s", context.getString(function.getNameResId()));
        // Generic entries are resolved to a concrete port here; a source with no mapping sends no
        // request.
        WiFiFunction deviceFunction = toDeviceFunction(function);
        if (deviceFunction != null)
            wifiService.changeFunction(activeDevice, deviceFunction.getFunctionIndex());
    }

    @Override
    public List<FunctionSelectItem> getItems() {
        // Returns the live list, not a copy.
        return items;
    }

    @Override
    public void release() {
        super.release();
        // Once the view is cleared, onDeviceResponse, onNoDeviceFound and onServiceConnected skip
        // their view work.
        view = null;
    }

    @Override
    protected void onNoDeviceFound() {
        Logger.debug("finish()");
        // Read into a local once so the null check and the call use the same reference.
        DeviceRefreshListener refreshView = view;
        if (refreshView != null) {
            refreshView.refresh();
        }
    }

    @Override
    public void onServiceConnected() {
        Logger.debug("postProcessServiceConnected()");
        // Sockets are opened before any request so the reply to the GET below can reach
        // responseListener.
        wifiService.openSockets(viewInfoFuncs, responseListener);
        if (activeDevice != null && view != null) {
            // A known function list is used right away. An empty one is requested from the device,
            // and onDeviceResponse builds the items when the reply comes.
            if (!activeDevice.functionList.isEmpty()) {
                createFunctionItems();
            } else {
                wifiService.sendRequest(activeDevice.getAddress(), new FunctionViewInfoRequest(WiFiDeviceRequest.COMMAND.GET));
            }
        }

    }

    @Override
    public void unbindService(Context context) {
        if (wifiService != null) {
            // Passes the same message types and listener to connectAllDevices before the base
            // class unbinds, while wifiService is still available.
            wifiService.connectAllDevices(viewInfoFuncs, responseListener);
        }
        super.unbindService(context);
    }
}
