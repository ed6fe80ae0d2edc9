/*
 * Lists the input sources a connected device offers and sends input-change requests for it. On
 * service connection and on LGTV_CONNECT_STATE it rebuilds the rows from the device's reported
 * inputs and features, folding numbered inputs into one generic row when only one exists. On
 * CURRENT_MODE it re-marks which row matches the device's current input. The items list is handed
 * by reference to the adapter through getItems. A row click reaches requestChangeFunction3 through
 * the item's listener, which maps the InputSource back to a SoundFunctionMapper and passes it to
 * deviceService.
 */
package app.function;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureSupport;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SoundFunctionMapper;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;

import app.audio2.InputSource;
import app.device3.BaseDeviceBinder;
import app.soundbar.spp.ConnectionMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import eventlog.EventLogger;
import eventlog.EventName;
import logging.Logger;
import stateinfo.StateManager;

public class DefaultFunctionSelectPresenter extends BaseDeviceBinder implements FunctionSelectPresenter {

    /**
     * Live list read directly by the adapter; it is mutated in place, never replaced, so the
     * adapter always sees the current rows.
     */
    private List<FunctionSelectItem> items = new ArrayList<>();
    /**
     * True after an update only if some row that was already selected is still selected;
     * updateItemSelection uses it to decide on the message.
     */
    private boolean hasSelection = false;
    /**
     * Set to null by release; onMessage checks it before doing anything.
     */
    private @Nullable
    FunctionSelectView view;

    public DefaultFunctionSelectPresenter(FunctionSelectView view) {
        this.view = view;
    }

    /**
     * Turns a row's InputSource back into a protocol value, needing a non-null device. Generic
     * rows pick a numbered input the device has: HDMI_IN gives HDMI_IN_1 if present, else
     * HDMI_IN_2 if present, else HDMI_IN_3 without a check. Any other value gives null, and
     * requestChangeFunction3 then sends nothing.
     */
    private @Nullable
    SoundFunctionMapper toSppFunction(@NonNull InputSource inputSource) {
        Logger.debug("convertToSppFunction()");

        switch (inputSource) {
            case OPTICAL:
                return device.hasInput(SoundFunctionMapper.OPTICAL_1) ? SoundFunctionMapper.OPTICAL_1 : SoundFunctionMapper.OPTICAL_2;
            case OPTICAL_1:
                return SoundFunctionMapper.OPTICAL_1;
            case OPTICAL_2:
                return SoundFunctionMapper.OPTICAL_2;
            case HDMI_IN:
                return device.hasInput(SoundFunctionMapper.HDMI_IN_1) ? SoundFunctionMapper.HDMI_IN_1 : (device.hasInput(SoundFunctionMapper.HDMI_IN_2) ? SoundFunctionMapper.HDMI_IN_2 : SoundFunctionMapper.HDMI_IN_3);
            case HDMI_IN_1:
                return SoundFunctionMapper.HDMI_IN_1;
            case HDMI_IN_2:
                return SoundFunctionMapper.HDMI_IN_2;
            case HDMI_IN_3:
                return SoundFunctionMapper.HDMI_IN_3;
            case BLUETOOTH:
                return SoundFunctionMapper.BLUETOOTH;
            case PORTABLE:
                return SoundFunctionMapper.PORTABLE;
            case LG_TV:
                return SoundFunctionMapper.LG_TV;
            case USB:
                return device.hasInput(SoundFunctionMapper.USB_1) ? SoundFunctionMapper.USB_1 : SoundFunctionMapper.USB_2;
            case FM:
                return SoundFunctionMapper.FM;
            // Both ARC row types send the same combined protocol value.
            case OPT_HDMI_ARC:
            case HDMI_ARC:
                return SoundFunctionMapper.OPT_HDMI_ARC;
            case TV_REAR:
                return SoundFunctionMapper.TV_REAR;
            case TV_BRAROLIN:
                return SoundFunctionMapper.TV_BRAROLIN;
            default:
                return null;
        }
    }

    /**
     * Rebuilds the list from scratch. Clearing first keeps a rebuild on LGTV_CONNECT_STATE from
     * duplicating rows. With no device the list stays empty. Rows follow the declaration order of
     * SoundFunctionMapper.
     */
    private void buildItemList() {
        Logger.debug("createFunctionSelectItemList()");

        items.clear();

        if (device == null) {
            return;
        }

        Logger.verbose("   %s", Arrays.toString(SoundFunctionMapper.values()));

        for (SoundFunctionMapper source : SoundFunctionMapper.values()) {
            // OPT_HDMI_ARC and ARC are also considered when the device supports the combined input
            if (!device.hasInput(source) &&
                    !((source == SoundFunctionMapper.OPT_HDMI_ARC || source == SoundFunctionMapper.ARC) && device.hasFeature(FeatureSupport.OPT_HDMI_ARC_SUPPORT))) {
                continue;
            }

            // Each case picks the row type for one source; a case can still add no row.
            switch (source) {
                case OPTICAL_1:
                    // With combined support OPTICAL_1 gets no row of its own; the OPT_HDMI_ARC row
                    // stands for it, and isFunctionSelected marks that row while OPTICAL_1 is the
                    // current input.
                    if (device.hasFeature(FeatureSupport.OPT_HDMI_ARC_SUPPORT)) {
                        continue;
                    }

                    // A numbered name is used only when the sibling exists: OPTICAL_2 alone gives
                    // one generic OPTICAL row, both give OPTICAL_1 and OPTICAL_2 rows.
                    items.add(createItem(device.hasInput(SoundFunctionMapper.OPTICAL_2) ? InputSource.OPTICAL_1 : InputSource.OPTICAL));
                    break;
                case OPTICAL_2:
                    items.add(createItem(device.hasInput(SoundFunctionMapper.OPTICAL_1) ? InputSource.OPTICAL_2 : InputSource.OPTICAL));
                    break;
                case HDMI_IN_1:
                    // Same rule with three siblings: HDMI_IN_1 is shown as HDMI_IN unless
                    // HDMI_IN_2 or HDMI_IN_3 also exists.
                    items.add(createItem(device.hasInput(SoundFunctionMapper.HDMI_IN_2) || device.hasInput(SoundFunctionMapper.HDMI_IN_3) ? InputSource.HDMI_IN_1 : InputSource.HDMI_IN));
                    break;
                case HDMI_IN_2:
                    items.add(createItem(device.hasInput(SoundFunctionMapper.HDMI_IN_1) || device.hasInput(SoundFunctionMapper.HDMI_IN_3) ? InputSource.HDMI_IN_2 : InputSource.HDMI_IN));
                    break;
                case HDMI_IN_3:
                    items.add(createItem(device.hasInput(SoundFunctionMapper.HDMI_IN_1) || device.hasInput(SoundFunctionMapper.HDMI_IN_2) ? InputSource.HDMI_IN_3 : InputSource.HDMI_IN));
                    break;
                case BLUETOOTH:
                    items.add(createItem(InputSource.BLUETOOTH));
                    break;
                case PORTABLE:
                    items.add(createItem(InputSource.PORTABLE));
                    break;
                case LG_TV:
                    items.add(createItem(InputSource.LG_TV));
                    break;
                // Both numbered USB sources map to the single USB type; toSppFunction resolves it
                // back to USB_1 when present, otherwise USB_2.
                case USB_1:
                case USB_2:
                    items.add(createItem(InputSource.USB));
                    break;
                case FM:
                    items.add(createItem(InputSource.FM));
                    break;
                case OPT_HDMI_ARC:
                    // The combined row needs at least one of its member inputs: OPTICAL_1, ARC or
                    // EARC.
                    if (device.hasInput(SoundFunctionMapper.OPTICAL_1) || device.hasInput(SoundFunctionMapper.ARC) || device.hasInput(SoundFunctionMapper.EARC)) {
                        items.add(createItem(InputSource.OPT_HDMI_ARC));
                    }
                    break;
                case ARC:
                    // A separate HDMI_ARC row appears only without OPTICAL_1. Trace: feature on,
                    // OPTICAL_1 and ARC present gives only the combined row, since OPTICAL_1 is
                    // skipped above and this check fails.
                    if (!device.hasInput(SoundFunctionMapper.OPTICAL_1) && (device.hasInput(SoundFunctionMapper.ARC) || device.hasInput(SoundFunctionMapper.EARC))) {
                        items.add(createItem(InputSource.HDMI_ARC));
                    }
                    break;
                case TV_REAR:
                    // These two rows depend on the connection state, which is why an
                    // LGTV_CONNECT_STATE message triggers a full rebuild.
                    if (device.getDeviceState() == SppProtocolConstants.ConnectionState.CONNECTED) {
                        items.add(createItem(InputSource.TV_REAR));
                    }
                    break;
                case TV_BRAROLIN:
                    if (device.getDeviceState() == SppProtocolConstants.ConnectionState.CONNECTED) {
                        items.add(createItem(InputSource.TV_BRAROLIN));
                    }
                    break;
                default:
                    // Sources with no case here, EARC among them, never get a row.
                    continue;
            }
        }

        // Marks the fresh rows without the message and redraws the list.
        updateItemSelection(false);
    }

    /**
     * Compares against the device's current input without a null check, so callers must already
     * have a device. Generic and combined rows match any of their member inputs.
     */
    private boolean isFunctionSelected(@NonNull InputSource functionType) {
        Logger.debug("isSelectedFunction() %s", context.getString(functionType.getNameResId()));

        switch (functionType) {
            case OPTICAL:
                if (device.getInputSource() == SoundFunctionMapper.OPTICAL_1 || device.getInputSource() == SoundFunctionMapper.OPTICAL_2) {
                    return true;
                }
                break;
            case OPTICAL_1:
                if (device.getInputSource() == SoundFunctionMapper.OPTICAL_1) {
                    return true;
                }
                break;
            case OPTICAL_2:
                if (device.getInputSource() == SoundFunctionMapper.OPTICAL_2) {
                    return true;
                }
                break;
            case HDMI_IN:
                if (device.getInputSource() == SoundFunctionMapper.HDMI_IN_1 || device.getInputSource() == SoundFunctionMapper.HDMI_IN_2 || device.getInputSource() == SoundFunctionMapper.HDMI_IN_3) {
                    return true;
                }
                break;
            case HDMI_IN_1:
                if (device.getInputSource() == SoundFunctionMapper.HDMI_IN_1) {
                    return true;
                }
                break;
            case HDMI_IN_2:
                if (device.getInputSource() == SoundFunctionMapper.HDMI_IN_2) {
                    return true;
                }
                break;
            case HDMI_IN_3:
                if (device.getInputSource() == SoundFunctionMapper.HDMI_IN_3) {
                    return true;
                }
                break;
            case BLUETOOTH:
                if (device.getInputSource() == SoundFunctionMapper.BLUETOOTH) {
                    return true;
                }
                break;
            case PORTABLE:
                if (device.getInputSource() == SoundFunctionMapper.PORTABLE) {
                    return true;
                }
                break;
            case LG_TV:
                if (device.getInputSource() == SoundFunctionMapper.LG_TV) {
                    return true;
                }
                break;
            case USB:
                if (device.getInputSource() == SoundFunctionMapper.USB_1 || device.getInputSource() == SoundFunctionMapper.USB_2) {
                    return true;
                }
                break;
            case FM:
                if (device.getInputSource() == SoundFunctionMapper.FM) {
                    return true;
                }
                break;
            case HDMI_ARC:
            case OPT_HDMI_ARC:
                // Either ARC row type is selected while OPTICAL_1, ARC or EARC is current,
                // matching the inputs that buildItemList folds into those rows.
                if (device.getInputSource() == SoundFunctionMapper.OPTICAL_1 || device.getInputSource() == SoundFunctionMapper.ARC || device.getInputSource() == SoundFunctionMapper.EARC) {
                    return true;
                }
                break;
            case TV_REAR:
                if (device.getInputSource() == SoundFunctionMapper.TV_REAR) {
                    return true;
                }
                break;
            case TV_BRAROLIN:
                if (device.getInputSource() == SoundFunctionMapper.TV_BRAROLIN) {
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Re-marks every row against the current input and redraws. The message shows only when asked
     * for and no previously selected row stays selected. Trace: OPTICAL row checked, device
     * reports BLUETOOTH, so OPTICAL is cleared, BLUETOOTH was not checked before, hasSelection
     * stays false and the message appears.
     */
    private void updateItemSelection(boolean isMuteToastNeeds) {
        Logger.debug("updateFunctionSelectItemList()");

        // Reset before the device check, so a missing device leaves it false.
        hasSelection = false;

        if (device == null) {
            return;
        }

        for (FunctionSelectItem item : items) {
            // The old flag must be read here, before it is overwritten on the next line.
            if (item.isSelected() && isFunctionSelected(item.getFunctionType())) {
                hasSelection = true;
            }
            item.setSelected(isFunctionSelected(item.getFunctionType()));
        }
        if (isMuteToastNeeds && !hasSelection) {
            view.showMessage();
        }

        // Called on every update, with or without a message, so the radio states on screen follow
        // the new flags.
        view.refreshList();
    }

    @Override
    public void requestChangeFunction3(@NonNull InputSource function) {
        Logger.debug("requestChangeFunction() %s", context.getString(function.getNameResId()));

        SoundFunctionMapper convertedFunction = toSppFunction(function);

        if (convertedFunction != null) {
            deviceService.requestChangeFunction2(device, convertedFunction);

            if (StateManager.INSTANCE.getState() != null) {
                EventLogger.INSTANCE.addEventWithParameter(context, EventName.REQ_FN, Integer.toString(convertedFunction.getIndex()));
            }
        }
    }

    @Override
    public List<FunctionSelectItem> getItems() {
        return items;
    }

    @Override
    public void release() {
        super.release();

        view = null;
    }

    /**
     * Each item's click is wired back to this presenter's requestChangeFunction3.
     */
    public FunctionSelectItem createItem(InputSource itemType) {
        return FunctionItemFactory.create(this, itemType);
    }

    @Override
    public void onServiceConnected() {
        if (device == null) {
            view.refresh();
        }

        buildItemList();
    }

    @Override
    public void onMessage(@NonNull ConnectionMessage message) {
        Logger.debug("handleMessage()");

        if (view == null) {
            return;
        }

        switch (message.type) {
            case DEVICE_DISCONNECTED:
                view.refresh();
                break;
            case LGTV_CONNECT_STATE:
                buildItemList();
                break;
            case CURRENT_MODE:
                updateItemSelection(true);
                break;
        }
    }
}
