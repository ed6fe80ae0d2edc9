/*
 * A base activity that shows a modal loading dialog and closes it automatically after 60 seconds.
 * It reads flags from injected SharedPreferences, starts the Bluetooth and Wi-Fi device services
 * in onStart, and finishes on a MEDIA_CLOSE broadcast. The show methods share loadingDialog,
 * timeoutTask and the disposables: they create or reuse the dialog, replace any pending timer and
 * show the dialog, and dismissing the dialog removes the timer. preferences must be set through
 * SoundbarActivityAccessor before any preference method runs. onDestroy disposes the timers,
 * closes the dialog and unregisters the receiver.
 */
package app.device3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

import dagger.android.support.DaggerAppCompatActivity;
import app.databinding.LoadingBaseBinding;
import app.device2.SetupDialogUtils;
import logging.Logger;
import app.permission.PermissionChecker;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SoundbarBaseActivity extends DaggerAppCompatActivity {
    /**
     * Reused while it is showing, and replaced by a fresh dialog otherwise.
     */
    Dialog loadingDialog;
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds only the latest timeout timer, so a new show or a dismissal can cancel it.
     */
    Disposable timeoutTask;
    SharedPreferences preferences;

    RegisteredReceiver closeReceiver = new RegisteredReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.lge.media.lgsoundbar.action.MEDIA_CLOSE".equals(intent.getAction())) {
                SoundbarBaseActivity.this.finish();
            }
        }
    };

    // Consumes the back key so the loading dialog cannot be cancelled
    private static boolean isBackKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN. Other keys return false and are
        // handled normally.
        return i == 4 && keyEvent.getAction() == 0;
    }

    private void onLoadingDialogDismissed(DialogInterface dialogInterface) {
        Disposable disposable = timeoutTask;
        if (disposable != null && !disposable.isDisposed()) {
            // CompositeDisposable.remove also disposes the timer, so a dialog closed early does
            // not leave a pending timeout.
            disposables.remove(this.timeoutTask);
        }
    }

    private void dismissOnTimeout(Long l) {
        Dialog dialog = loadingDialog;
        // The timer may fire after the dialog was already closed, so it dismisses only a dialog
        // that is still showing.
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    private void dismissOnTimeoutBlank(Long l) {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void closeLoadingDialog() {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    public Dialog createLoadingDialog() {
        Logger.debug("createLoadingDialog()");
        Dialog dialog = this.loadingDialog;
        // A dialog that is showing is returned unchanged, which makes the show methods below skip
        // their work.
        if (dialog == null || !dialog.isShowing()) {
            this.loadingDialog = new Dialog(this);
            // Feature 1 is Window.FEATURE_NO_TITLE, and colour 0 gives a transparent window
            // background.
            this.loadingDialog.requestWindowFeature(1);
            this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.loadingDialog.setCanceledOnTouchOutside(false);
            this.loadingDialog.setOnKeyListener((dialogInterface, i, keyEvent) -> isBackKey(dialogInterface, i, keyEvent));
            this.loadingDialog.setOnDismissListener(dialogInterface -> SoundbarBaseActivity.this.onLoadingDialogDismissed(dialogInterface));
        }
        return this.loadingDialog;
    }

    public boolean isAgreementActivityEnabled() {
        // Defaults to true when the key has never been written.
        return this.preferences.getBoolean("key_agreement_activity_enabled", true);
    }

    public boolean isGoogleCastAgreementEnabled() {
        return this.preferences.getBoolean("key_google_cast_agreement_activity_enabled", true);
    }

    @Override
    protected void onActivityResult(int i, int i2, @Nullable Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.closeReceiver.register(this, new IntentFilter("com.lge.media.lgsoundbar.action.MEDIA_CLOSE"));
    }

    @Override
    protected void onDestroy() {
        // Disposing first cancels any pending timeout before the dialog is closed and dropped.
        this.disposables.dispose();
        closeLoadingDialog();
        this.loadingDialog = null;
        this.closeReceiver.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Bluetooth service starts only with Bluetooth permission. The Wi-Fi service always
        // starts.
        if (PermissionChecker.hasBluetoothPermission(this)) {
            startService(new Intent(this, BluetoothDeviceService.class));
        }
        startService(new Intent(this, WiFiDeviceService.class));
        SetupDialogUtils.forceWifiNetwork(getApplicationContext());
    }

    public boolean isRearConnected() {
        return this.preferences.getBoolean("key_rear_has_been_connected", false);
    }

    /**
     * apply writes asynchronously, although the in-memory value is visible at once.
     */
    public void setBooleanPreference(String str, boolean z) {
        this.preferences.edit().putBoolean(str, z).apply();
    }

    public void showLoadingDialog() {
        // Passing -1 selects the branch without a message, because text is shown only for i >= 0.
        showLoadingDialogWithMessage(-1);
    }

    public void showLoadingDialogWithMessage(int i) {
        this.loadingDialog = createLoadingDialog();
        Dialog dialog = loadingDialog;
        if (dialog == null || !dialog.isShowing()) {
            Logger.debug("showLoadingDialog()");
            LoadingBaseBinding loadingBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), 2131427384, null, false);
            this.loadingDialog.setContentView(loadingBaseBinding.getRoot());
            if (i >= 0) {
                loadingBaseBinding.statusText.setVisibility(View.VISIBLE);
                loadingBaseBinding.statusText.setText(i);
                // importantForAccessibility 2 is NO and 1 is YES. With a message, the status text
                // is read aloud and the spinner is hidden from accessibility. Without one, the
                // spinner carries the loading description.
                loadingBaseBinding.progressBar.setImportantForAccessibility(2);
            } else {
                loadingBaseBinding.statusText.setVisibility(View.GONE);
                loadingBaseBinding.progressBar.setImportantForAccessibility(1);
                loadingBaseBinding.progressBar.setContentDescription(getString(R.string.label_loading_indicator));
            }
            Disposable disposable = timeoutTask;
            if (disposable != null && !disposable.isDisposed()) {
                // Removing the old timer disposes it, so only one timeout runs at a time.
                disposables.remove(timeoutTask);
            }
            // Dismiss the dialog automatically after 60 seconds
            Disposable dispose = Observable.timer(60000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> SoundbarBaseActivity.this.dismissOnTimeout(l));

            // Stored before show, so the dismiss listener can find and cancel it. For example, a
            // dialog shown at t=0 closes at t=60 s unless it is dismissed first.
            timeoutTask = dispose;

            disposables.add(dispose);

            this.loadingDialog.show();
        }
    }

    public void showLoadingDialogBlank() {
        this.loadingDialog = createLoadingDialog();
        Dialog dialog = loadingDialog;
        if (dialog == null || !dialog.isShowing()) {
            Logger.debug("showLoadingDialogBlank()");
            // Flag 2 is FLAG_DIM_BEHIND. Clearing it leaves the screen behind undimmed.
            this.loadingDialog.getWindow().clearFlags(2);
            LoadingBaseBinding loadingBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), 2131427384, null, false);
            this.loadingDialog.setContentView(loadingBaseBinding.getRoot());
            loadingBaseBinding.statusText.setVisibility(View.GONE);
            loadingBaseBinding.progressBar.setImportantForAccessibility(1);
            loadingBaseBinding.progressBar.setContentDescription(getString(R.string.label_loading_indicator));
            Disposable disposable = timeoutTask;
            if (disposable != null && !disposable.isDisposed()) {
                // Same replacement of the old timer as in showLoadingDialogWithMessage.
                disposables.remove(timeoutTask);
            }

            Disposable dispose = Observable.timer(60000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> SoundbarBaseActivity.this.dismissOnTimeoutBlank(l));

            timeoutTask = dispose;

            disposables.add(dispose);

            this.loadingDialog.show();
        }
    }

    public boolean isWifiSoundbarFound() {
        return this.preferences.getBoolean("key_wifi_soundbar_found", false);
    }
}
