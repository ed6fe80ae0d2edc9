/*
 * Runs the owners-manual lookup for two screens and updates their views with the outcome.
 * processManualDownloadDetail2 serves the home screen (HomeView, PlayerView) and
 * processSettingManualDetail serves settings (MenuView, SettingsView). Each chains
 * ManualRepository.getManualUri2 into openManual on the IO scheduler, then hands the result to a
 * main-thread handler that branches on the result type, or to an error handler.
 * showManualDialogDetail2 fills in a caller-owned dialog builder and footer binding for an action,
 * and the two update...CompleteDetail methods later rewire that footer's cancel button to open the
 * downloaded file. The class keeps no state, and the caller's CompositeDisposable owns each
 * subscription.
 */
package app.manual;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.api.ManualProgressListener;
import app.api.ManualRepository;
import app.api.ManualsInfo;
import app.databinding.CaptionBinding2;
import app.databinding.ProgressFooterBinding;
import app.debuglog.AppDebugFileLogHelper;
import app.debuglog.DebugLogEntry;
import app.home.HomeView;
import app.home.PlayerView;
import app.label.OwnersManualStatus;
import app.adapter.MenuView;
import app.adapter.SettingsView;
import logging.Logger;

import com.lge.media.lgsoundbar.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ManualDialogHelper {

    /**
     * Second stage of the settings chain: each ManualsInfo from getManualUri2 goes to openManual
     * with the caller's progress listener, and flatMap merges what openManual emits back into the
     * stream.
     */
    @NonNull
    private static ObservableSource<ManualsInfo> fetchManualDetail(
            ManualProgressListener progressListener,
            ManualsInfo manualsInfo
    ) {
        return ManualRepository.openManual(manualsInfo, progressListener);
    }

    /**
     * Settings-screen result handler, run on the main thread. An empty URL shows only the model
     * title, and otherwise the result type picks the action. Every path ends in showDialog,
     * including NO_PDF_VIEWER, which does nothing else. Example: PDF_CHOOSER with no PDF viewer
     * installed calls showTitle(modelCd) and then showDialog.
     */
    private static void handleManualDetail(
            Context context,
            MenuView menuView,
            String modelCd,
            SettingsView settingsView,
            ManualsInfo manualsInfo
    ) {
        if (manualsInfo.getUrl().isEmpty()) {
            menuView.showTitle(modelCd);

        } else {
            switch (manualsInfo.getResultType()) {
                case HTML:
                    Logger.info("  --> HTML");
                    // Hands the result URI to whichever app handles ACTION_VIEW for it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, manualsInfo.getResultUri());
                    context.startActivity(intent);
                    break;

                case PDF_DOWNLOAD:
                    Logger.info("  --> PDF_DOWNLOAD");
                    settingsView.loadImage(manualsInfo.getResultUri());
                    break;

                case PDF_CHOOSER:
                    Logger.info("  --> PDF_CHOOSER");

                    // The PDF intent is started only after checkPdfViewer2 passes, because
                    // startActivity throws ActivityNotFoundException when no app can handle the
                    // intent.
                    if (ManualRepository.checkPdfViewer2(context)) {
                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                        pdfIntent.setDataAndType(manualsInfo.getResultUri(), "application/pdf");
                        // The read-grant flag lets the receiving viewer read the URI when it is a
                        // content URI owned by this app. setFlags replaces any flags already on
                        // the intent.
                        pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        context.startActivity(pdfIntent);
                    } else {
                        menuView.showTitle(modelCd);
                    }
                    break;

                case NO_PDF_VIEWER:
                    break;

                default:
                    menuView.showTitle(modelCd);
            }
        }

        // Reached after every branch, so the dialog appears whether or not a manual was opened.
        settingsView.showDialog();
    }

    /**
     * Any failure in the chain lands here: the error is logged and the view gets the same
     * title-plus-dialog outcome as a missing URL.
     */
    private static void handleManualDetailError(
            MenuView menuView,
            String modelCd,
            SettingsView settingsView,
            Throwable throwable
    ) {
        Logger.error(throwable);

        menuView.showTitle(modelCd);
        settingsView.showDialog();
    }

    /**
     * Same second stage as fetchManualDetail, used by the home-screen chain.
     */
    @NonNull
    private static ObservableSource<ManualsInfo> fetchManualDetailForDownload(
            ManualProgressListener progressListener,
            ManualsInfo manualsInfo
    ) {
        return ManualRepository.openManual(manualsInfo, progressListener);
    }

    /**
     * Home-screen result handler. Like handleManualDetail, it shows a toast for modelCd when the
     * URL is empty or no action fits. It also writes a debug-file entry for HTML, PDF_CHOOSER,
     * NO_PDF_VIEWER and UNKNOWN, but not for PDF_DOWNLOAD or the default branch. Each entry is
     * tagged modelCd + "+" + countryCd, so model "M1" in country "DE" gives "M1+DE". Every path,
     * the empty-URL case included, ends with playerView.mute().
     */
    private static void handleManualDownloadDetail(
            Context context,
            String deviceId,
            String modelCd,
            String countryCd,
            HomeView homeView,
            PlayerView playerView,
            ManualsInfo manualsInfo
    ) {
        if (manualsInfo.getUrl().isEmpty()) {
            homeView.showToast(modelCd);

        } else {
            switch (manualsInfo.getResultType()) {
                case HTML:
                    Logger.info("  --> HTML");

                    DebugLogEntry htmlDebugLogEntry = new DebugLogEntry(
                            "ManualDownloadAdapter",
                            "processManualDownloadDetail",
                            new OwnersManualStatus(OwnersManualStatus.OwnersManualEvent.IS_TYPE_HTML, deviceId),
                            modelCd + "+" + countryCd
                    );
                    // Written before startActivity, so the entry exists even if launching the
                    // viewer fails.
                    AppDebugFileLogHelper.INSTANCE.write(context, htmlDebugLogEntry);

                    Intent intent = new Intent(Intent.ACTION_VIEW, manualsInfo.getResultUri());
                    context.startActivity(intent);
                    break;

                case PDF_DOWNLOAD:
                    Logger.info("  --> PDF_DOWNLOAD");

                    playerView.loadImage(manualsInfo.getResultUri());
                    break;

                case PDF_CHOOSER:
                    Logger.info("  --> PDF_CHOOSER");

                    DebugLogEntry pdfChooserDebugLogEntry = new DebugLogEntry(
                            "ManualDownloadAdapter",
                            "processManualDownloadDetail",
                            new OwnersManualStatus(OwnersManualStatus.OwnersManualEvent.OPEN_PDF_CHOOSER, deviceId),
                            modelCd + "+" + countryCd
                    );
                    AppDebugFileLogHelper.INSTANCE.write(context, pdfChooserDebugLogEntry);

                    // With no viewer, the user gets the toast instead of a launched intent.
                    if (ManualRepository.checkPdfViewer2(context)) {
                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                        pdfIntent.setDataAndType(manualsInfo.getResultUri(), "application/pdf");
                        pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        context.startActivity(pdfIntent);
                    } else {
                        homeView.showToast(modelCd);
                    }
                    break;

                case NO_PDF_VIEWER:
                    DebugLogEntry noPdfViewerDebugLogEntry = new DebugLogEntry(
                            "ManualDownloadAdapter",
                            "processManualDownloadDetail",
                            new OwnersManualStatus(OwnersManualStatus.OwnersManualEvent.NO_PDF_VIEWER, deviceId),
                            modelCd + "+" + countryCd
                    );
                    AppDebugFileLogHelper.INSTANCE.write(context, noPdfViewerDebugLogEntry);
                    break;

                case UNKNOWN:
                    DebugLogEntry unknownDebugLogEntry = new DebugLogEntry(
                            "ManualDownloadAdapter",
                            "processManualDownloadDetail",
                            new OwnersManualStatus(OwnersManualStatus.OwnersManualEvent.IS_TYPE_UNKNOWN, deviceId),
                            modelCd + "+" + countryCd
                    );
                    AppDebugFileLogHelper.INSTANCE.write(context, unknownDebugLogEntry);

                    homeView.showToast(modelCd);
                    break;

                default:
                    homeView.showToast(modelCd);
            }
        }

        playerView.mute();
    }

    /**
     * Error path of the home chain: logs the throwable, shows the toast for modelCd and mutes, as
     * the success path does at its end.
     */
    private static void handleManualDownloadDetailError(
            HomeView homeView,
            String modelCd,
            PlayerView playerView,
            Throwable throwable
    ) {
        Logger.error(throwable);

        homeView.showToast(modelCd);
        playerView.mute();
    }

    /**
     * Cancel-button handler for the download dialog; closes the dialog passed in.
     */
    private static void dismissDialog(AlertDialog adbImgUpdate, View view) {
        adbImgUpdate.dismiss();
    }

    /**
     * Installed by updateSettingDownloadCompleteDetail. The file goes to menuView first, then the
     * dialog is closed.
     */
    private static void openDownloadedFile(
            MenuView menuView,
            Uri resultUri,
            AlertDialog adbImgUpdate,
            View view
    ) {
        menuView.openImage(resultUri);
        adbImgUpdate.dismiss();
    }

    /**
     * Home counterpart of openDownloadedFile, installed by updateDownloadCompleteDetail2.
     */
    private static void openDownloadedFileForDownload(
            HomeView homeView,
            Uri resultUri,
            AlertDialog adbImgUpdate,
            View view
    ) {
        homeView.showIcon(resultUri);
        adbImgUpdate.dismiss();
    }

    /**
     * Starts the home-screen lookup. The CHECK_GSCS entry is written on the caller's thread before
     * the request begins. subscribeOn(io) keeps getManualUri2 and openManual off the main thread,
     * and observeOn(mainThread) lets the handlers touch views. Adding the subscription to
     * disposables lets the caller cancel it by clearing that composite, after which neither
     * handler runs.
     */
    public static void processManualDownloadDetail2(
            PlayerView playerView,
            HomeView homeView,
            Context context,
            CompositeDisposable disposables,
            @NonNull ManualProgressListener progressListener,
            String modelCd,
            String countryCd,
            String deviceId
    ) {
        Logger.debug("processManualDownloadDetail()HomeContract");
        Logger.debug("  " + modelCd + ", " + countryCd + ", " + deviceId);

        DebugLogEntry debugLogEntry = new DebugLogEntry(
                "ManualDownloadAdapter",
                "processManualDownloadDetail",
                new OwnersManualStatus(OwnersManualStatus.OwnersManualEvent.CHECK_GSCS, deviceId),
                modelCd + "+" + countryCd
        );

        AppDebugFileLogHelper.INSTANCE.write(context, debugLogEntry);

        disposables.add(ManualRepository.getManualUri2(context, modelCd, countryCd, deviceId)
                .flatMap(manualsInfo -> fetchManualDetailForDownload(progressListener, manualsInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(manualsInfo -> handleManualDownloadDetail(
                        context,
                        deviceId,
                        modelCd,
                        countryCd,
                        homeView,
                        playerView,
                        manualsInfo
                ), throwable -> handleManualDownloadDetailError(
                        homeView,
                        modelCd,
                        playerView,
                        throwable
                )));
    }

    /**
     * Settings counterpart of processManualDownloadDetail2, with the same threading and ownership
     * but no debug-file entry.
     */
    public static void processSettingManualDetail(
            SettingsView settingsView,
            MenuView menuView,
            Context context,
            CompositeDisposable disposables,
            @NonNull ManualProgressListener progressListener,
            String modelCd,
            String countryCd,
            String deviceId
    ) {
        Logger.debug("processManualDownloadDetail()SettingContract");
        Logger.debug("  " + modelCd + ", " + countryCd + ", " + deviceId);

        disposables.add(ManualRepository.getManualUri2(context, modelCd, countryCd, deviceId)
                .flatMap(manualsInfo -> fetchManualDetail(progressListener, manualsInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(manualsInfo -> handleManualDetail(
                        context,
                        menuView,
                        modelCd,
                        settingsView,
                        manualsInfo
                ), throwable -> handleManualDetailError(
                        menuView,
                        modelCd,
                        settingsView,
                        throwable
                )));
    }

    /**
     * Configures the builder and footer for one action but neither creates nor shows the dialog,
     * which the caller does afterwards. adbImgUpdate is only captured for the cancel listener, so
     * it must be the dialog that ends up showing this footer. HELP_GUIDE only logs, and other
     * actions change nothing.
     */
    public static void showManualDialogDetail2(
            AlertDialog.Builder adb,
            AlertDialog adbImgUpdate,
            CaptionBinding2 imgUpdate,
            ProgressFooterBinding imgUpdateFooter,
            ManualRepository.ManualActionType action
    ) {
        Logger.debug("showManualDialogDetail()");

        if (action == ManualRepository.ManualActionType.MANUAL_DOWNLOAD) {
            Logger.info("  showManualDialog()");

            // Not cancelable, so the dialog closes only through its buttons.
            adb.setCustomTitle(imgUpdate.getRoot())
                    .setView(imgUpdateFooter.getRoot())
                    .setCancelable(false);
            imgUpdateFooter.messageText.setText(R.string.msg_manual_will_be_downloaded);
            // Cancel closes the dialog until a completed download makes an update...CompleteDetail
            // method replace this listener.
            imgUpdateFooter.cancelButton.setOnClickListener(view -> dismissDialog(adbImgUpdate, view));
            imgUpdateFooter.cancelButton.setText(R.string.cancel);
            imgUpdateFooter.okButton.setText(R.string.yes);

        } else if (action == ManualRepository.ManualActionType.HELP_GUIDE) {
            Logger.info("  showManualDialogGuide()");

        } else if (action == ManualRepository.ManualActionType.GLOBAL_LINK) {
            Logger.info("  showManualDialogGlobalLink()");

            // Cancelable, with one visible button. The title, OK button and progress bar are
            // hidden and the cancel button is relabeled OK, but no click listener is set on it
            // here.
            adb.setCustomTitle(imgUpdate.getRoot())
                    .setView(imgUpdateFooter.getRoot())
                    .setCancelable(true);
            imgUpdateFooter.titleText.setVisibility(View.GONE);
            imgUpdateFooter.messageText.setText(R.string.soundbar_global_msg);
            imgUpdateFooter.cancelButton.setText(R.string.ok);
            imgUpdateFooter.okButton.setVisibility(View.GONE);
            imgUpdateFooter.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called when a home download finishes. The cancel listener is replaced so the same button now
     * opens resultUri and closes the dialog, then the footer switches to its complete state.
     */
    public static void updateDownloadCompleteDetail2(
            HomeView homeView,
            AlertDialog adbImgUpdate,
            ProgressFooterBinding imgUpdateFooter,
            Uri resultUri
    ) {
        Logger.debug("updateDownloadCompleteDetail()HomeContract");

        imgUpdateFooter.cancelButton.setOnClickListener(view -> openDownloadedFileForDownload(
                homeView,
                resultUri,
                adbImgUpdate,
                view
        ));

        showDownloadCompleteButton(imgUpdateFooter);
    }

    /**
     * The button reads OK again, and visibility, enabled state and alpha are set together, so the
     * button is usable whatever state it was left in.
     */
    private static void showDownloadCompleteButton(ProgressFooterBinding imgUpdateFooter) {
        imgUpdateFooter.titleText.setText(R.string.complete);
        imgUpdateFooter.cancelButton.setText(R.string.ok);
        imgUpdateFooter.cancelButton.setVisibility(View.VISIBLE);
        imgUpdateFooter.cancelButton.setEnabled(true);
        imgUpdateFooter.cancelButton.setAlpha(1.0f);
        imgUpdateFooter.okButton.setVisibility(View.GONE);
    }

    /**
     * Settings counterpart of updateDownloadCompleteDetail2, opening resultUri through menuView
     * instead.
     */
    public static void updateSettingDownloadCompleteDetail(
            MenuView menuView,
            AlertDialog adbImgUpdate,
            ProgressFooterBinding imgUpdateFooter,
            Uri resultUri
    ) {
        Logger.debug("updateDownloadCompleteDetail()SettingContract");

        imgUpdateFooter.cancelButton.setOnClickListener(view -> openDownloadedFile(
                menuView,
                resultUri,
                adbImgUpdate,
                view
        ));

        showDownloadCompleteButton(imgUpdateFooter);
    }
}
