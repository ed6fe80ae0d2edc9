/*
 * Static helpers for a device-setup flow. They build the app's custom AlertDialogs from inflated
 * layouts and route button clicks to caller-supplied listeners, record error events through the
 * ErrorLogManager singleton, and handle Wi-Fi binding, local address lookup, media volume,
 * fragment swaps, text spans and accessibility tweaks. Two pieces of static state are shared
 * between calls: wifiNetworkCallback remembers the last network request so the next
 * forceWifiNetwork call can release it, and DeviceTextUtils.buffer collects the timestamped lines
 * that appendLog writes and sendLogEmail sends. The error reporters pass device name and id
 * through the private getDeviceName and getDeviceId, set up the log manager on first use, then add
 * the event. Every dialog builder returns a created but unshown dialog, and each button listener
 * receives that dialog so it can dismiss it.
 */
package app.device2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.R;

import app.databinding.CaptionBinding2;
import app.databinding.InputBarBinding;
import app.databinding.MainLayoutBinding;

import app.errorlog.ErrorEventName;
import app.errorlog.ErrorLogInfo;
import app.errorlog.ErrorLogManager;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import logging.Logger;

import app.dialog.DialogButton;
import app.dialog.DialogCallback;
import app.dialog.InputDialogButton;

import stateinfo.StateManager;

public class SetupDialogUtils {


    /**
     * Opens the store listing for packageName through a market URI. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it. When no app handles the URI, the exception is only printed,
     * so the call quietly does nothing.
     */
    public static void openMarketApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * These click forwarders only call the button's listener with the owning dialog. None of them
     * dismisses the dialog, so closing it is the listener's job.
     */
    private static void onDelegateClick(DialogCallback callback, AlertDialog dialog, View v) {
        callback.listener.onClick(dialog);
    }

    private static void onConfirmClick(DialogButton confirmButton, AlertDialog dialog, View view) {
        confirmButton.listener.onClick(dialog);
    }

    private static void onSecondaryClick(DialogButton secondaryButton, AlertDialog dialog, View view) {
        secondaryButton.listener.onClick(dialog);
    }


    private static void onNegativeClick(DialogButton confirmButton, AlertDialog dialog, View view) {
        confirmButton.listener.onClick(dialog);
    }


    private static void onCancelClick(DialogButton secondaryButton, AlertDialog dialog, View view) {
        secondaryButton.listener.onClick(dialog);
    }


    private static void onSingleButtonClick(DialogButton firstButton, AlertDialog dialog, View view) {
        firstButton.listener.onClick(dialog);
    }


    /**
     * Empties the field. The text watcher set up in createInputDialog then disables the second
     * button, because the length becomes zero.
     */
    private static void clearInputText(InputBarBinding inputBarBinding, View view) {
        inputBarBinding.editText.setText("");
    }

    /**
     * Reads the field at click time, so the listener gets the user's current edit rather than the
     * initial infoMessage.
     */
    private static void onInputConfirmClick(InputDialogButton secondaryButton, AlertDialog dialog, InputBarBinding inputBarBinding, View view) {
        // callback 을 호출한다.
        secondaryButton.listener.onClick(dialog, inputBarBinding.editText.getText().toString() );
    }

    private static void onInputCancelClick(InputDialogButton firstButton, AlertDialog dialog, InputBarBinding inputBarBinding, View view) {
        // callback 을 호출한다.
        firstButton.listener.onClick(dialog, inputBarBinding.editText.getText().toString());
    }

    /**
     * Resolves the string resource to a URI and opens it with ACTION_VIEW. A null context makes
     * this a no-op. Unlike openMarketApp, an ActivityNotFoundException here reaches the caller.
     */
    public static void openUrlFromResId(Context context, int stringResId) {
        if( context != null ) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse( context.getString(stringResId) ));
            context.startActivity(intent);
        }
    }

    /**
     * Same as openUrlFromResId but takes a literal string, with the same null and missing-handler
     * behaviour.
     */
    public static void openUrl(Context context, String urlStr) {
        if( context != null ) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr) );
            context.startActivity(intent);
        }
    }


    /**
     * Maps two-letter language codes to the locale tag used for each, for example "pt" to "pt-BR"
     * and "zh" to "zh-TW". It writes into and returns the caller's own map, overwriting any
     * existing values for these keys.
     */
    public static Map<String, String> fillLocaleCodes(Map<String, String> localeCodes) {
        localeCodes.put("ko", "ko");
        localeCodes.put("en", "en-US");
        localeCodes.put("es", "es");
        localeCodes.put("de", "de");
        localeCodes.put("fr", "fr-FR");
        localeCodes.put("ru", "ru");
        localeCodes.put("it", "it");
        localeCodes.put("pt", "pt-BR");
        localeCodes.put("ja", "ja");
        localeCodes.put("uk", "uk");
        localeCodes.put("zh", "zh-TW");
        return localeCodes;
    }

    /**
     * Appends one timestamped line to the shared DeviceTextUtils.buffer and creates the buffer on
     * first use. The stamp has minutes, seconds and milliseconds but no hour, so at 10:07:05.042
     * the line reads "07:05:042 text". A null argument is logged and not appended, but it still
     * creates the buffer.
     */
    public static void appendLog(String strToAppend) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss:SSS ", Locale.getDefault());
        Date cal = new Date();
        String date = format.format(cal);
        if( DeviceTextUtils.buffer==null) {
            Logger.info("setupTotalBuffer initialized");
            DeviceTextUtils.buffer = new StringBuffer();
        }
        if( strToAppend != null ) {
            DeviceTextUtils.buffer.append(date).append(strToAppend).append("\n");
        }
        else {
            Logger.info("strToAppend null");
        }
    }

    /**
     * Appends the completion flag first, which also makes sure appendLog has created the buffer
     * before it is read here. The whole buffer then goes to a chooser as the email body. The
     * buffer is not cleared, so later sends repeat earlier lines.
     */
    public static void sendLogEmail(Context context, boolean setupCompleted) {
        appendLog("Utils:" + setupCompleted);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "logs@vendor.example" } );
        emailIntent.putExtra(Intent.EXTRA_TEXT, DeviceTextUtils.buffer.toString());
        // The message/rfc822 type narrows the chooser to apps registered for email messages.
        emailIntent.setType("message/rfc822");

        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        }
        catch (android.content.ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Holds the callback of the most recent Wi-Fi request made by forceWifiNetwork. The next call
     * unregisters it before requesting again, so this class keeps at most one request open.
     */
    private static ConnectivityManager.NetworkCallback wifiNetworkCallback;

    /**
     * Acts only when there is an active network that is not Wi-Fi. It then clears any process
     * binding, drops the previous request and asks for an unrestricted Wi-Fi network. When one
     * becomes available, the whole process is bound to it, so the process's sockets go over Wi-Fi.
     * With no active network, or with Wi-Fi already active, nothing changes. Any exception is
     * printed and ignored.
     */
    public static void forceWifiNetwork(final Context context) {
        Context appContext = context.getApplicationContext();
        final ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager==null)
            return;

        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if( networkInfo != null ) {
                Logger.info("networkInfo.getType : %s", networkInfo.getType());
            }
            if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {

                // Unbinding first lets traffic use the default network until the requested Wi-Fi
                // arrives.
                connectivityManager.bindProcessToNetwork(null);
                Logger.info("bindProcessToNetwork null");
                Logger.info("  --> networkInfo.getType : %s", networkInfo.getType());

                // The old callback may already be unregistered, which raises
                // IllegalArgumentException. That is ignored, and the field is reset either way.
                if (wifiNetworkCallback != null) {
                    try {
                        connectivityManager.unregisterNetworkCallback(wifiNetworkCallback);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    wifiNetworkCallback = null;
                }

                // The assignment inside the call stores the new callback in the static field so a
                // later call can release it. NOT_RESTRICTED together with TRANSPORT_WIFI asks for
                // an ordinary Wi-Fi network.
                connectivityManager.requestNetwork(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), wifiNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        Logger.info("onAvailable()");
                        // networkInfo is the snapshot taken before the request, so this logs the
                        // old network's type, not the new one's.
                        Logger.info("  --> networkInfo.getType : %s", networkInfo.getType() );

                        // Binding the process routes this app's later connections over the new
                        // Wi-Fi network, even when the system default stays elsewhere.
                        connectivityManager.bindProcessToNetwork(network);
                    }

                    @Override
                    public void onLost(Network network) {
                        Logger.info("onLost()");
                        // Release the process binding when the bound Wi-Fi network goes away.
                        if (network.equals(connectivityManager.getBoundNetworkForProcess())) {
                            connectivityManager.bindProcessToNetwork(null);
                        }
                    }
                });
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the text from a plain string, so any existing spans are dropped. It then underlines
     * and colours the full length with key_blue.
     */
    public static void underlineAndColorText(Context context, TextView view) {
        SpannableString spanString = new SpannableString(view.getText().toString());
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.key_blue)), 0, spanString.length(), 0);
        view.setText(spanString);
    }

    /**
     * Walks the view tree. The four listed layout types are recursed into and keep their own
     * alpha. Any other view, including other ViewGroup types whose children are never visited,
     * goes to 0.3 alpha when disabled and back to 1.0 when enabled. Every visited view, containers
     * included, gets setEnabled last.
     */
    public static void setViewsEnabled(View view, boolean enable) {
        if (  !(view instanceof LinearLayout)
                && !(view instanceof RelativeLayout)
                && !(view instanceof FrameLayout)
                && !(view instanceof ConstraintLayout)) {
            view.setAlpha(enable? 1.0f : 0.3f);
        }
        else {
            ViewGroup tempLayout = (ViewGroup) view;
            int count = tempLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View temp = tempLayout.getChildAt(i);
                setViewsEnabled(temp, enable);
            }
        }
        view.setEnabled(enable);
    }

    /**
     * Sets the music stream straight to n with no flags, so no volume UI appears. n is expected to
     * lie between 0 and the stream's maximum.
     */
    public static void setMediaVolume(Context context, int n) {
        if( context != null ) {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, n, 0);
        }
    }

    /**
     * Same as setMediaVolume, but uses the music stream's own maximum.
     */
    public static void setMaxMediaVolume(Context context) {
        if( context != null ) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxMusicVolume, 0);
        }
    }

    /**
     * Replaces whatever sits in R.id.main_fragment. With addBackStack, the fragment is tagged with
     * its class simple name and Back restores the previous one; without it, no tag is set.
     * commitAllowingStateLoss lets this run even after the activity saved its state, but the
     * change can then be lost on restore. A null activity does nothing.
     */
    public static void startFragment2(FragmentActivity activity, Fragment fragment, boolean addBackStack) {
        Logger.debug("startFragment()");
        if( activity != null ) {
            FragmentManager fragManager = activity.getSupportFragmentManager();
            FragmentTransaction fragT = fragManager.beginTransaction();
            if (addBackStack) {
                fragT.replace(R.id.main_fragment, fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commitAllowingStateLoss();
            } else {
                fragT.replace(R.id.main_fragment, fragment).commitAllowingStateLoss();
            }
        }
    }


    /**
     * AUTO lets the system decide. NO_HIDE_DESCENDANTS removes the view and its whole subtree from
     * accessibility services.
     */
    public static void setAccessibilityVisible(View view, boolean shown) {
        view.setImportantForAccessibility(shown? View.IMPORTANT_FOR_ACCESSIBILITY_AUTO : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /**
     * Builds one error event with the normalized device name and id and adds it to the
     * ErrorLogManager singleton. Side-specific rear events are folded into
     * REAR_CONNECTION_UNSTABLE, with the side kept in rearType: the L variant gives "left", the R
     * variant "right", and the generic event itself "box".
     */
    public static void reportError(Context context, ErrorEventName errorEventName, String deviceName, String deviceId) {
        if( context != null ) {
            ErrorLogInfo errorInfoExtra = new ErrorLogInfo();

            String deviceNameNew = getDeviceName(context, deviceName);
            String deviceIdNew = getDeviceId(context, deviceId);
            errorInfoExtra.setDeviceName(deviceNameNew);
            errorInfoExtra.setDeviceId(deviceIdNew);

            Logger.debug("addAlampError() %s %s %s", errorEventName, deviceNameNew, deviceIdNew);

            ErrorLogManager errorLogManager = ErrorLogManager.INSTANCE;
            // The manager is initialized with common info on first use, detected by a null current
            // error info. Each report method repeats this, so whichever one runs first does the
            // setup.
            if (errorLogManager.getCurrentErrorInfo() == null) {
                errorLogManager.initialize(context);
                errorLogManager.getCurrentErrorInfo().setCommonInfo( CommonInfoProvider.INSTANCE.get(context)  );
            }

            // The chain is else-if, so a side event renamed here is not also tagged "box".
            if (errorEventName == ErrorEventName.REAR_L_CONNECTION_UNSTABLE){
                errorInfoExtra.setRearType("left");
                errorEventName = ErrorEventName.REAR_CONNECTION_UNSTABLE;

            } else if (errorEventName == ErrorEventName.REAR_R_CONNECTION_UNSTABLE){
                errorInfoExtra.setRearType("right");
                errorEventName = ErrorEventName.REAR_CONNECTION_UNSTABLE;

            } else if (errorEventName == ErrorEventName.REAR_CONNECTION_UNSTABLE){
                errorInfoExtra.setRearType("box");
            }

            errorInfoExtra.setEventName(errorEventName);
            errorLogManager.addEvent(context, errorInfoExtra);
        }
    }


    /**
     * reason must be non-null. A reason equal to "900", ignoring case, records nothing. The FW and
     * IMG check failures are both reported under the single CDN_VERSION_CHECK_FAIL name, so which
     * variant failed is not kept.
     */
    public static void reportVersionCheckError(Context context, ErrorEventName errorEventName, String deviceName, String deviceId, String reason) {
        if( context != null ) {
            if ( ! reason.equalsIgnoreCase("900") ) {
                ErrorLogInfo errorInfoExtra = new ErrorLogInfo();

                String deviceNameNew = getDeviceName(context, deviceName);
                String deviceIdNew = getDeviceId(context, deviceId);

                errorInfoExtra.setDeviceName(deviceNameNew);
                errorInfoExtra.setDeviceId(deviceIdNew);
                errorInfoExtra.setReason(reason);
                if (( errorEventName == ErrorEventName.CDN_VERSION_CHECK_FAIL_FW ) || ( errorEventName == ErrorEventName.CDN_VERSION_CHECK_FAIL_IMG )) {
                    errorEventName = ErrorEventName.CDN_VERSION_CHECK_FAIL;
                }
                errorInfoExtra.setEventName(errorEventName);

                Logger.debug("addAlampError() %s %s %s %s", errorEventName, deviceNameNew, deviceIdNew, reason );

                ErrorLogManager errorLogManager = ErrorLogManager.INSTANCE;
                if (errorLogManager.getCurrentErrorInfo() == null) {
                    errorLogManager.initialize(context);
                    errorLogManager.getCurrentErrorInfo().setCommonInfo( CommonInfoProvider.INSTANCE.get(context)  );
                }

                errorLogManager.addEvent(context, errorInfoExtra);
            }
        }
    }

    /**
     * Works like reportError but keeps the event name as given, with no remapping. errorCode is
     * stored as its decimal string in the rssi field, so -67 becomes "-67".
     */
    public static void reportErrorWithCode(Context context, ErrorEventName errorEventName, String deviceName, String deviceId, int errorCode) {
        if( context != null ) {
            ErrorLogInfo errorInfoExtra = new ErrorLogInfo();
            errorInfoExtra.setEventName(errorEventName);

            String deviceNameNew = getDeviceName(context, deviceName);
            String deviceIdNew = getDeviceId(context, deviceId);
            String rssi = Integer.toString(errorCode);

            errorInfoExtra.setDeviceName(deviceNameNew);
            errorInfoExtra.setDeviceId(deviceIdNew);
            errorInfoExtra.setRssi(rssi);

            Logger.debug("addAlampError() %s %s %s %s", errorEventName, deviceNameNew, deviceIdNew, rssi );

            ErrorLogManager errorLogManager = ErrorLogManager.INSTANCE;
            if (errorLogManager.getCurrentErrorInfo() == null) {
                errorLogManager.initialize(context);
                errorLogManager.getCurrentErrorInfo().setCommonInfo( CommonInfoProvider.INSTANCE.get(context)  );
            }
            errorLogManager.addEvent(context, errorInfoExtra);
        }
    }

    /**
     * Builds a non-cancelable dialog with a main message, optional sub and detail messages, an
     * optional delegate row with a checkbox, and up to two buttons. A null subMsg or detailMsg
     * hides that view, and a null button hides its Button.
     */
    public static AlertDialog createDetailDialog(Activity activity, Context context, String captionStr, String mainMsg, String subMsg, String detailMsg, DialogCallback delegate, DialogButton confirmButton, DialogButton secondaryButton, String checkMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View inflatedView = inflater.inflate(R.layout.two_button_main_layout, null);
        // With a caption, the body is inflated again through data binding from context. Its inner
        // layout gets side and bottom padding of 15 dp in pixels, rounded: at density 3.0,
        // 3*15+0.5 = 45.5, which truncates to 45 px.
        if (captionStr != null && !captionStr.isEmpty()) {
            CaptionBinding2 captionBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.caption, null, false);
            captionBinding.captionText.setText(captionStr);
            captionBinding.captionText.setContentDescription(activity.getString(R.string.accessibility_dialog_caption, captionStr, 1));

            inflatedView = DataBindingUtil.<MainLayoutBinding>inflate(LayoutInflater.from(context), R.layout.two_button_main_layout, null, false).getRoot();

            int padding = (int) (context.getResources().getDisplayMetrics().density * 15 + 0.5f);
            inflatedView.findViewById(R.id.single_button_main_layout).setPadding(padding, 0, padding, padding);

            builder.setCustomTitle(captionBinding.getRoot());
        }
        ((TextView) inflatedView.findViewById(R.id.main_text)).setText(mainMsg);
        final View subTextView = inflatedView.findViewById(R.id.sub_text);
        final View detailTextView = inflatedView.findViewById(R.id.detail_text);

        /* set text for sub message & detail message */
        if (subMsg != null) {
            ((TextView) subTextView).setText(subMsg);
        } else {
            subTextView.setVisibility(View.GONE);
        }
        if (detailMsg != null) {
            ((TextView) detailTextView).setText(detailMsg);
        } else {
            detailTextView.setVisibility(View.GONE);
        }

        /* align the main message to the text start when having both sub message and detail message */
        if (subMsg != null && detailMsg != null) {
            inflatedView.findViewById(R.id.main_text).setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }

        builder.setView(inflatedView).setCancelable(false);
        final Button primaryButton = (Button)inflatedView.findViewById(R.id.buttonPrimary);
        final ViewGroup layoutDelegate = (LinearLayout) inflatedView.findViewById(R.id.delegate_layout);
        final CheckBox checkBox = (CheckBox)inflatedView.findViewById(R.id.check_box);
        final TextView checkText = (TextView)inflatedView.findViewById(R.id.check_text);
        checkText.setText(checkMsg);

        final AlertDialog ret = builder.create();
        // FEATURE_NO_TITLE must be requested before the dialog builds its content on first show,
        // hence right after create(). It removes the title area when no caption was given.
        if (captionStr == null || captionStr.isEmpty()) {
            ret.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // A delegate shows both the row and the checkbox. Only the row gets a click listener, and
        // the checkbox state is not read here.
        if( delegate != null ) {
            layoutDelegate.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            layoutDelegate.setOnClickListener(v -> onDelegateClick(delegate, ret,v));
        }

        if( confirmButton != null ) {
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setText(confirmButton.textResId);
            primaryButton.setOnClickListener(v -> onConfirmClick(confirmButton, ret, v));
            // A nonzero descriptionResId makes the spoken label "<button text>, <description>".
            if (confirmButton.descriptionResId != 0) {
                primaryButton.setContentDescription(
                    activity.getString(confirmButton.textResId) + ", " + activity.getString(confirmButton.descriptionResId));
            }
        }
        else {
            primaryButton.setVisibility(View.GONE);
        }

        Button secondaryBtn = (Button)inflatedView.findViewById(R.id.buttonSecond);
        if( secondaryButton != null ) {
            secondaryBtn.setVisibility(View.VISIBLE);
            secondaryBtn.setText(secondaryButton.textResId);
            secondaryBtn.setOnClickListener(v -> onSecondaryClick(secondaryButton, ret, v));
        }
        else {
            secondaryBtn.setVisibility(View.GONE);
        }



        return ret;
    }

    /**
     * Two-button variant without sub texts. With a caption, the body is swapped to
     * one_button_basic_layout before the buttons are looked up in it. Confirm and cancel clicks go
     * through onNegativeClick and onCancelClick, which both just call that button's listener.
     */
    public static AlertDialog createTwoButtonDialog(Context context, String captionStr, String infoMessage, DialogButton confirmButton, DialogButton cancelButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        View inflatedView = inflater.inflate(R.layout.two_button_basic_layout, null);

        if (captionStr != null && !captionStr.isEmpty()) {
            CaptionBinding2 captionBinding = DataBindingUtil.inflate(LayoutInflater.from(context) , R.layout.caption , null, false);
            captionBinding.captionText.setText(captionStr);
            captionBinding.captionText.setContentDescription( context.getString(R.string.accessibility_dialog_caption, captionStr, 1) );

            inflatedView = LayoutInflater.from(context).inflate(R.layout.one_button_basic_layout, null);

            builder.setCustomTitle(captionBinding.getRoot());
        }


        ((TextView)inflatedView.findViewById(R.id.main_text)).setText(infoMessage);
        builder.setView(inflatedView).setCancelable(false);
        Button confirmBtn = (Button)inflatedView.findViewById(R.id.buttonPrimary);


        AlertDialog ad = builder.create();
        if (captionStr == null || captionStr.isEmpty()) {
            ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if( confirmButton != null ) {
            confirmBtn.setVisibility(View.VISIBLE);
            confirmBtn.setText(confirmButton.textResId);
            confirmBtn.setOnClickListener(v -> onNegativeClick(confirmButton, ad, v));
            if (confirmButton.descriptionResId != 0) {
                confirmBtn.setContentDescription(
                    context.getString(confirmButton.textResId) + ", " + context.getString(confirmButton.descriptionResId));
            }
        }
        else {
            confirmBtn.setVisibility(View.GONE);
        }

        Button cancelBtn = (Button)inflatedView.findViewById(R.id.buttonSecond);
        if( cancelButton != null ) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(cancelButton.textResId);
            cancelBtn.setOnClickListener(v -> onCancelClick(cancelButton, ad, v));
        }
        else {
            cancelBtn.setVisibility(View.GONE);
        }


        return ad;
    }

    /**
     * Always shows a caption. firstButton must be non-null, because its text and listener are read
     * without a check. The second button is always hidden, and accessibilityInfoMessage replaces
     * what screen readers say for the message.
     */
    public static AlertDialog createTitledDialog(Context context,final String titleMessage, String infoMessage, DialogButton firstButton, String accessibilityInfoMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);

        CaptionBinding2 captionBinding = DataBindingUtil.inflate( LayoutInflater.from(context) , R.layout.caption , null, false);
        captionBinding.captionText.setText(titleMessage);
        captionBinding.captionText.setContentDescription( context.getString(R.string.accessibility_dialog_caption, titleMessage, 1) );
        builder.setCustomTitle(captionBinding.getRoot());


        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View inflatedView = inflater.inflate(R.layout.one_button_basic_layout, null);
        TextView infoTextView = (TextView)inflatedView.findViewById(R.id.main_text);
        infoTextView.setText(infoMessage);
        infoTextView.setContentDescription(accessibilityInfoMessage);
        builder.setView(inflatedView).setCancelable(false);
        AlertDialog ad = builder.create();

        Button confirmBtn = (Button)inflatedView.findViewById(R.id.buttonPrimary);
        confirmBtn.setText(firstButton.textResId);
        confirmBtn.setOnClickListener(v -> onSingleButtonClick(firstButton, ad, v));

        inflatedView.findViewById(R.id.buttonSecond).setVisibility(View.GONE);

        return ad;
    }

    /**
     * Builds a caption plus text-field dialog that, unlike the other builders, is cancelable. The
     * field starts with infoMessage, the image button clears it, and both buttons pass the current
     * text to their listener.
     */
    public static AlertDialog createInputDialog(Context context, String captionStr, String infoMessage, String infoMarkMessage, InputDialogButton secondButton, InputDialogButton firstButton) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);

        CaptionBinding2 captionBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.caption, null, false);
        captionBinding.captionText.setText(captionStr);
        captionBinding.captionText.setContentDescription( context.getString(R.string.accessibility_dialog_caption, captionBinding.captionText.getText(), 1) );

        final InputBarBinding inputBarBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.input_bar, null, false);
        builder.setCustomTitle(captionBinding.getRoot());
        builder.setView(inputBarBinding.getRoot()).setCancelable(true);

        inputBarBinding.imageButton.setOnClickListener(v -> clearInputText(inputBarBinding, v));

        final AlertDialog ad = builder.create();




        if (captionStr == null || captionStr.isEmpty()) {
            ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        {
            Button btn = inputBarBinding.secondButton;
            if (secondButton != null) {
                btn.setVisibility(View.VISIBLE);
                btn.setText(secondButton.textResId);
                btn.setOnClickListener(v -> onInputConfirmClick(secondButton, ad, inputBarBinding, v));
            } else {
                btn.setVisibility(View.GONE);
            }
        }

        {
            Button btn = inputBarBinding.firstButton;
            if (firstButton != null) {
                btn.setVisibility(View.VISIBLE);
                btn.setText(firstButton.textResId);

                btn.setOnClickListener(v -> onInputCancelClick(firstButton, ad, inputBarBinding, v));
            }
            else {
                btn.setVisibility(View.GONE);
            }
        }

        // The initial text is set before the watcher is attached, so the second button's enabled
        // state changes only on later edits. After that, it is enabled exactly when the field is
        // non-empty.
        inputBarBinding.editText.setText(infoMessage);
        inputBarBinding.editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputBarBinding.secondButton.setEnabled( s.toString().length() > 0 );
            }
        });

        // A null or empty hint leaves the layout's own hint in place.
        if( !TextUtils.isEmpty(infoMarkMessage) ) {
            inputBarBinding.editText.setHint(infoMarkMessage);
        }

        // Screen readers hear the caption followed by the text, or by the hint when the field is
        // empty. A caption "Name" with an empty field and hint "Your name" reads "Name, Your
        // name".
        inputBarBinding.editText.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(inputBarBinding.editText.getText().length() > 0 ? captionStr + ", " + inputBarBinding.editText.getText() : captionStr + ", " + inputBarBinding.editText.getHint());
            }
        });
        return ad;
    }

    /**
     * Overrides the class name reported in both accessibility events and node info, so services
     * announce the view as that class, for example a layout presented as a button. Any earlier
     * delegate on the view is replaced.
     */
    public static void setAccessibilityClassName(View view, final String className) {
        if( view != null ) {
            view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                    super.onInitializeAccessibilityEvent(host, event);
                    event.setClassName(className);
                }

                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClassName(className);
                }
            });
        }
    }

    /**
     * Launches the installed app when DeviceInfo.isAppEnabled reports it enabled; otherwise opens
     * its store page. A null context or package name does nothing.
     */
    public static void launchAppOrMarket(Context context, String packageName) {
        if( context != null && packageName != null ) {
            PackageManager pm = context.getPackageManager();
            if (DeviceInfo.isAppEnabled(context, packageName)) {
                context.startActivity(pm.getLaunchIntentForPackage(packageName));
            }
            else {
                openMarketApp(context, packageName);
            }
        }
    }

    /**
     * Colours only the first occurrence of highlightString. That string must occur in
     * sourceString, because its index is used directly as the span start. color is a resource id
     * resolved through resouce.
     */
    public static CharSequence highlightText(Resources resouce, String sourceString, String highlightString, int color) {
        Spannable spanText = new SpannableStringBuilder(sourceString);
        spanText.setSpan(new ForegroundColorSpan(resouce.getColor(color)), sourceString.indexOf(highlightString), sourceString.indexOf(highlightString) + highlightString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * A null id falls back to the stored setup_device_mac preference, with the string "null"
     * passed as default. The resulting string is offered to UuidV5Generator. When that yields a
     * UUID, its lower-case text replaces the id; otherwise the raw value is returned.
     */
    private static String getDeviceId(Context context, String deviceId) {
        String ret = deviceId;
        if (ret == null) {
            ret = PrefsStore.getInstance().getString2(context, "setup_device_mac", "null");
        }
        // use the UUID form of the id when one can be made from it
        UUID uuidName = UuidV5Generator.INSTANCE.fromName(ret);
        if (uuidName != null) {
            ret = uuidName.toString().toLowerCase();
        }
        return ret;
    }

    /**
     * A null name falls back to the setup_device_name preference. The result is lower-cased, and
     * the fixed prefix is removed everywhere it appears, since replace removes all occurrences.
     */
    private static String getDeviceName(Context context, String deviceName) {
        String ret = deviceName;
        if (ret == null) {
            ret = PrefsStore.getInstance().getString2(context, "setup_device_name", "null");
        }
        ret = ret.toLowerCase();

        final String target = "lg_speaker_";
        int start = ret.indexOf(target);
        if (start != -1) {
            ret = ret.replace(target, "");
        }

        // drop a trailing "_NNNN" numeric suffix
        if (ret.length() > 5 && ret.charAt(ret.length() - 5) == '_') {
            String last = ret.substring(ret.length() - 4);
            if (last.matches("[0-9]+")) ret = ret.substring(0, ret.length() - 5);
        }
        return ret;
    }

    /**
     * Covers the first occurrence of the highlighter string in the origin text with the drawable,
     * at its intrinsic size and bottom-aligned. The highlighter text must occur in the origin. A
     * null drawable leaves plain text.
     */
    public static CharSequence buildTextWithImage(Resources resources, int originTextId, int highlighterTextId, int drawableId) {
        String origin = resources.getString(originTextId);
        Spannable spanText = new SpannableStringBuilder(origin);
        String target = resources.getString(highlighterTextId);
        final Drawable drawable = resources.getDrawable(drawableId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spanText.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), origin.indexOf(target),
                origin.indexOf(target) + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanText;
    }

    /**
     * Pairs the two arrays by index, and sets no image at all when their lengths differ. Each
     * target is found by its first occurrence in the unchanged origin string, so two equal targets
     * land on the same characters.
     */
    public static CharSequence buildTextWithImages(Resources resources, int originTextId, int[] highlighterTextId, int[] drawableId) {
        String origin = resources.getString(originTextId);
        Spannable spanText = new SpannableStringBuilder(origin);
        if(highlighterTextId.length == drawableId.length) {
            for (int i = 0; i < highlighterTextId.length; i++) {
                String target = resources.getString(highlighterTextId[i]);
                final Drawable drawable = resources.getDrawable(drawableId[i]);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    spanText.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), origin.indexOf(target),
                            origin.indexOf(target) + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return spanText;
    }

    /**
     * Returns the Wi-Fi address as text usable as a URL host. IPv4 is returned as is. IPv6 is cut
     * at the first "%3" and wrapped in brackets, so "a%3b" becomes "[a]".
     */
    public static String getLocalIpAddress() {
        InetAddress wlanAddress = findWlanAddress();
        if (wlanAddress == null) {
            // Without a matching wlan address the setting lgsoundbar.wifi.address stands for this
            // phone's address, by default this fixed one.
            return System.getProperty("lgsoundbar.wifi.address", "192.168.43.1");
        } else {
            boolean isIPv6 = wlanAddress instanceof Inet6Address;
            String hostAddress = wlanAddress.getHostAddress();
            if (isIPv6) {
                if (hostAddress != null && hostAddress.contains("%3")) {
                    int index = hostAddress.indexOf("%3");
                    hostAddress = hostAddress.substring(0, index);
                }
                hostAddress = "[" + hostAddress + "]";
            }
            return hostAddress;
        }
    }

    /**
     * Scans every interface whose name contains "wlan", skipping loopback and fe80 link-local
     * addresses. The first IPv4 match is returned at once; otherwise the last IPv6 match seen is
     * returned, or null when none matched. A SocketException while listing interfaces is printed
     * and yields null.
     */
    private static InetAddress findWlanAddress() {
        InetAddress ret = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces != null && networkInterfaces.hasMoreElements()) {
                NetworkInterface inf = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddressEnumeration = inf.getInetAddresses();
                while (inetAddressEnumeration != null && inetAddressEnumeration.hasMoreElements()) {
                    InetAddress address = inetAddressEnumeration.nextElement();
                    if (inf.getName() != null && inf.getName().contains("wlan") && (!address.isLoopbackAddress()) && address.getHostAddress() != null && (!address.getHostAddress().startsWith("fe80"))) {
                        ret = address;
                        // prefer ipv4 over ipv6
                        if (address instanceof Inet4Address) {
                            return address;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads the current SSID and, when fine location is granted, finds scan results with that same
     * SSID. For each match it stores the frequency in MHz under phone_wifi_channel and the width
     * in MHz under phone_wifi_bandwidth, appends a summary to the shared log buffer and refreshes
     * StateManager. When several entries match, each overwrites the stored values, so the last one
     * wins.
     */
    public static void logWifiInfo(Activity activity) {

        Logger.debug("getWiFiRelatedLog()");

        String ssid = null;
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if( wifiInfo != null ) {
            if( wifiInfo.getSSID() != null ) {
                // If any double quote appears, the first and last characters are dropped, so a
                // quoted name loses its surrounding quotes.
                if( wifiInfo.getSSID().indexOf('"') > -1 ) {
                    ssid = wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1);
                }
                else {
                    ssid = wifiInfo.getSSID();
                }
                Logger.info("  : %s", ssid);

                // Scan results are read only when ACCESS_FINE_LOCATION is granted; without it,
                // only the SSID is logged.
                if( ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {

                    List<ScanResult> mScanResults = wifiManager.getScanResults();
                    if (mScanResults != null) {
                        for (ScanResult entry : mScanResults) {
                            if (ssid != null && !ssid.isEmpty()) {
                                if (entry.SSID != null && ssid.equals(entry.SSID)) {
                                    String capabilities = entry.capabilities;
                                    PrefsStore.getInstance().putString(activity, "phone_wifi_channel", Integer.toString(entry.frequency));
                                    int channelWidth = entry.channelWidth;
                                    // Maps ScanResult channel-width codes to MHz: 0 to 20, 1 to
                                    // 40, 2 to 80, 3 to 160 and 5 to 320. Any other code,
                                    // including 4, is stored as -1. An entry at 5180 MHz with code
                                    // 2 stores "5180" and "80".
                                    if (channelWidth == 0)
                                        channelWidth = 20;
                                    else if (channelWidth == 1)
                                        channelWidth = 40;
                                    else if (channelWidth == 2)
                                        channelWidth = 80;
                                    else if (channelWidth == 3)
                                        channelWidth = 160;
                                    else if (channelWidth == 5)
                                        channelWidth = 320;
                                    else
                                        channelWidth = -1;
                                    PrefsStore.getInstance().putString(activity, "phone_wifi_bandwidth", Integer.toString(channelWidth));
                                    // The log line keeps the raw width code, not the MHz value.
                                    String str = "U:" + entry.SSID + " " + capabilities + " " + entry.frequency + " " + entry.channelWidth;
                                    appendLog(str);
                                    Logger.debug(str);
                                    StateManager.INSTANCE.updateWifiInfo(activity);
                                }
                            }
                        }
                    }
                }

            }
        }
    }

}
