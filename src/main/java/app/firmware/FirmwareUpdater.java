/*
 * Drives CDN work for one Bluetooth device: asking which firmware parts and which model image need
 * an update, downloading firmware with a start log and an end log sent around each file, and
 * saving a model image into app-private storage with its file name and version kept in
 * SharedPreferences. Each start method builds an RxJava chain subscribed on the io scheduler. Its
 * results update the device's task states, call the FirmwareView, and post UpdateEvents to every
 * registered EventListener on the main thread. Firmware and image downloads share onProgress, and
 * modelImageMode decides which kind of progress it reports.
 */
package app.firmware;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.lge.media.lgsoundbar.util.cdnupdate.CdnClientUtils;
import com.lge.media.lgsoundbar.util.cdnupdate.CdnVersionCheckResponseXmlHolder;
import com.lge.media.lgsoundbar.util.cdnupdate.DeviceFirmwareInfo;

import device.BluetoothDevice2;
import app.firmware2.AppComponent;
import app.firmware2.FirmwareInfoProvider;
import app.cdn.CdnNoticeStore;
import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;
import app.errorlog.ErrorEventName;
import retrofit2.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ProgressListener so it can pass itself to CdnClientUtils.downloadApi and receive byte
 * counts in onProgress.
 */
public class FirmwareUpdater implements ProgressListener {
    /**
     * Descriptor for the model image check; updateModelInfo fills it from the device and prefs
     * before startModelImageVersionCheck sends it. FirmwareUpdaterBinder's setters assign this
     * field and the next four.
     */
    DeviceFirmwareInfo firmwareInfo;

    BluetoothDevice2 device;

    /**
     * Holds the saved model image file name and version under the model type's image key and
     * version key.
     */
    SharedPreferences prefs;

    /**
     * Used to open app-private output files and to file version-check error reports.
     */
    Context context;

    FirmwareView view;

    /**
     * Every notify callback walks this list on the main thread, one event per listener.
     */
    private List<EventListener> listeners = new ArrayList<>();
    /**
     * Owns every subscription this class starts. Once it is disposed, the pipeline stages see
     * isDisposed() and throw, and any later add disposes the new subscription at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Bytes reported to onProgress, summed across all firmware files of one run;
     * startFirmwareDownload resets it.
     */
    private long bytesDownloaded = 0L;
    /**
     * Chooses the onProgress branch; true from startModelImageDownload until the next
     * startFirmwareDownload.
     */
    private boolean modelImageMode = false;
    /**
     * Highest percent logged so far; it throttles only the verbose log, not the view or the
     * listeners.
     */
    private int lastProgress = 0;
    /**
     * Next 5-percent step at which saveToFile2 logs a line.
     */
    private int lastSavedPercent = 0;

    /**
     * Sets a FirmwareInfoProvider on the builder, then hands this instance to the built
     * component's injectRemoteService.
     */
    public FirmwareUpdater(AppComponent.AppComponentBuilder builder) {
        builder.setProvider(new FirmwareInfoProvider())
                .build()
                .injectRemoteService(this);
    }

    public void addListener(EventListener listener) {
        // Listeners are compared with equals, so registering one twice still gives it one event
        // per notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void dispose() {
        // Disposing first ends pending chains before the list empties. The composite cannot be
        // reused, so subscriptions from later start calls are disposed as soon as they are added.
        disposables.dispose();
        listeners.clear();
    }

    // 1. CDN 펌웨어 업그레이드 시작로그 전송
    // 2. CDN Server로 펌웨어 다운로드 실행
    // 3. 펌웨어 다운로드(진행율 갱신)
    // 4. 펌웨어 다운로드 종료로그 전송. 다운로드 실패여부 포함
    public void startFirmwareDownload() {
        Timber.d("requestDownloadFirmware()");

        // Progress restarts for this run, and turning modelImageMode off sends onProgress to the
        // byte-count branch.
        bytesDownloaded = 0L;
        lastProgress = 0;
        modelImageMode = false;

        // flatMap runs the start log, the download and the end log for each updatable firmware
        // without waiting for the others, so downloads may overlap and all add to bytesDownloaded.
        // The first error from any stage, or a throw in checkEndLogResponse, ends the whole run in
        // onDownloadError; onDownloadComplete runs only if every file passes.
        disposables.add(Observable.fromIterable(device.getUpdatableFirmwareList())
                .flatMap(CdnClientUtils::downloadStartLogApi)
                .flatMap(this::startDownloadAfterLog)
                .flatMap(this::sendDownloadEndLog)
                .subscribeOn(Schedulers.io())
                .subscribe(this::checkEndLogResponse, this::onDownloadError, this::onDownloadComplete));
    }

    @Override
    public void onProgress(long bytes) {
        // Image downloads report no percentage: the progress bar is hidden and listeners get
        // PRODUCT_IMAGE_DOWNLOADING on every call.
        if (modelImageMode) {
            view.hideProgress();
            disposables.add(Observable.fromIterable(listeners).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FirmwareUpdater::notifyImageDownloading));
        } else {
            bytesDownloaded += bytes;
            // Percent of all bytes so far over the device's total image size: 5,000,000 of
            // 20,000,000 bytes gives 25. The cast truncates, so 99.9 shows as 99.
            int progress = (int) ((double) bytesDownloaded / device.getTotalImageSize() * 100);
            if (progress > lastProgress) {
                lastProgress = progress;
                Timber.v("download progress : %d", progress);
            }

            // Called for every chunk, so the view and the listeners can receive the same percent
            // several times.
            view.showProgress(device, progress);
            disposables.add(Observable.fromIterable(listeners).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener -> FirmwareUpdater.notifyDownloading(progress, listener)));
        }
    }

    public void startModelImageDownload() {
        Timber.d("requestDownloadModelImage()");

        modelImageMode = true;

        // Downloads the descriptor read from device.getFirmwareInfo(); handleModelVersionCheck is
        // where this class sets it with a CDN URL. A throw from saveModelImage ends the chain in
        // onImageDownloadError.
        disposables.add(Observable.just(device.getFirmwareInfo())
                .flatMap(this::requestDownload)
                .subscribeOn(Schedulers.io())
                .subscribe(this::saveModelImage, this::onImageDownloadError, this::onImageDownloadComplete));
    }

    // 업데이트 정보 조회
    public void startVersionCheck(boolean reactivated) {
        Timber.d("requestFirmwareVersionCheck()");

        // 기존 저장한 정보 초기화
        device.clearFirmware();

        // Each firmware in the device list gets its own version request, and
        // handleVersionCheckResponse adds the ones needing an update one at a time. A failed
        // request ends every check in onVersionCheckError, while a reply offering no update only
        // files a report.
        disposables.add(Observable.fromIterable(device.getFirmwareList())
                .flatMap(CdnClientUtils::versionCheckApi)
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleVersionCheckResponse,
                        this::onVersionCheckError,
                        () -> onVersionCheckComplete(reactivated)));
    }

    public void startModelImageVersionCheck() {
        Timber.d("requestModelImageVersionCheck()");

        // Fills firmwareInfo from the device and prefs before it is sent.
        updateModelInfo();
        // RUNNING marks the image check as in flight; the completion and error callbacks replace
        // it with COMPLETE or FAIL.
        device.setPendingTaskState(BluetoothDevice2.TaskState.RUNNING);

        disposables.add(Observable.just(firmwareInfo)
                .flatMap(CdnClientUtils::versionCheckApi)
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleModelVersionCheck, this::onImageVersionCheckError, this::onImageVersionCheckComplete));
    }

    /**
     * A checked exception is allowed because RxJava's flatMap function may throw; the throw
     * becomes an error of the chain. Passing this as the ProgressListener routes the download's
     * byte counts to onProgress.
     */
    private ObservableSource<Pair<DeviceFirmwareInfo, Response<ResponseBody>>> startDownloadAfterLog(Pair<DeviceFirmwareInfo, Response<ResponseBody>> par) throws Exception {
        DeviceFirmwareInfo firmwareInfo = par.first;
        Response<ResponseBody> response = par.second;
        // The start-log reply passes only when disposables.isDisposed() is false, response.isSuccessful() holds, and
        // the body is absent or has contentLength 0. Any other length, negative included, throws
        // before the download begins.
        if (disposables.isDisposed() || !response.isSuccessful() || response.body() != null && response.body().contentLength() != 0) {
            throw new Exception("error while requesting start log");
        }
        return CdnClientUtils.downloadApi(firmwareInfo, this);
    }

    private ObservableSource<Pair<Boolean, Response<ResponseBody>>> sendDownloadEndLog(Pair<DeviceFirmwareInfo, Response<ResponseBody>> par) {
        DeviceFirmwareInfo firmwareInfo = par.first;
        Response<ResponseBody> response = par.second;
        // The end log goes out for every firmware that reaches here, with isDownloaded giving the
        // outcome. Short-circuiting means saveToFile2 runs only for a successful response with a
        // body, which it needs because it reads contentLength without a null check.
        boolean isDownloaded = !disposables.isDisposed() && response.isSuccessful() && response.body() != null
                && saveToFile2(firmwareInfo, response.body());
        return CdnClientUtils.downloadEndLogApi(firmwareInfo, isDownloaded);
    }

    /**
     * Runs as the subscriber's onNext, so a throw here is routed to onDownloadError. The log check
     * comes first, so a failed end log is reported with its own message even when the file also
     * failed.
     */
    private void checkEndLogResponse(Pair<Boolean, Response<ResponseBody>> par) throws Exception {
        boolean isDownloaded = par.first;
        Response<ResponseBody> response = par.second;
        if (disposables.isDisposed() || !response.isSuccessful() || response.body() != null && response.body().contentLength() != 0) {
            throw new Exception("error while requesting end log");
        }
        if (!isDownloaded) {
            throw new Exception("error while downloading");
        }
    }

    private void handleVersionCheckResponse(Pair<DeviceFirmwareInfo, CdnVersionCheckResponseXmlHolder> par) {
        DeviceFirmwareInfo firmwareInfo = par.first;
        CdnVersionCheckResponseXmlHolder holder = par.second;
        // Only resultCd 900 together with a non-empty cdnUrl counts as an update; any other reply
        // files a CDN_VERSION_CHECK_FAIL_FW report with the code as text.
        if (holder.resultCd == 900 && !TextUtils.isEmpty(holder.cdnUrl)) {
            firmwareInfo.setNeedUpdate(true);

            Map<String, String> releaseNotes = new HashMap<>();
            if (!TextUtils.isEmpty(holder.languageCode) && !TextUtils.isEmpty(holder.contents)) {
                // Languages and notes are parallel lists split on ;;, so languageCode en;;ko with
                // contents A;;B maps en to A and ko to B. If the counts differ, no notes are kept
                // and the map stays empty.
                String[] languageCodes = holder.languageCode.split(";;");
                String contents = CdnNoticeStore.unescapeHtml(holder.contents);
                String[] release = contents.split(";;");
                if (release.length == languageCodes.length) {
                    for (int i = 0; i < languageCodes.length; i++) {
                        releaseNotes.put(languageCodes[i], release[i]);
                    }
                }
            }

            // Stores a new descriptor that combines the original with the CDN's URL, version,
            // size, name, request id and directory; the original only gets its needUpdate flag
            // set.
            device.addUpdatableFirmware(new DeviceFirmwareInfo(firmwareInfo, holder.cdnUrl, holder.imageVer,
                    holder.imageSize, holder.imageName, holder.reqId, holder.imageDir, firmwareInfo.isIgnoreDisable(),
                    releaseNotes
            ));
        } else {
            SetupDialogUtils.reportVersionCheckError(context, ErrorEventName.CDN_VERSION_CHECK_FAIL_FW,
                    DeviceTextUtils.removeLgPrefix(device.getDeviceName()), device.getDeviceModelName(),
                    Integer.toString(holder.resultCd));
        }
    }

    private void onVersionCheckComplete(boolean reactivated) {
        // Runs after every per-firmware reply, so the task is COMPLETE even when some firmware got
        // no update; reactivated becomes the view's second argument.
        device.setTaskState(BluetoothDevice2.TaskState.COMPLETE);

        view.showVersionCheckResult(device, reactivated);
        disposables.add(Observable.fromIterable(listeners).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(FirmwareUpdater::notifyVersionCheckComplete));
    }

    private void onDownloadComplete() {
        // Only the view is told; listeners get no event when all firmware downloads succeed.
        view.showDownloadComplete(device);
    }

    private void onDownloadError(Throwable t) {
        // Ends the whole firmware run: the view shows the error and every listener gets
        // CDN_DOWNLOAD_FAIL.
        view.showDownloadError(device);
        Timber.e(t);
        disposables.add(Observable.fromIterable(listeners).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(FirmwareUpdater::notifyDownloadFail));
    }

    /**
     * Instance method because the report needs context and device. It runs once per listener, so
     * one report with code -999 is filed for each registered listener.
     */
    private void notifyVersionCheckFail(EventListener listener) {
        SetupDialogUtils.reportVersionCheckError(context, ErrorEventName.CDN_VERSION_CHECK_FAIL_FW,
                DeviceTextUtils.removeLgPrefix(device.getDeviceName()), device.getDeviceModelName(), "-999");
        listener.onEvent(UpdateEvent.builder(UpdateEvent.Type.CDN_VERSION_CHECK_FAIL).build());
    }

    private void onVersionCheckError(Throwable t) {
        // Only a failed request or stream ends here; replies offering no update were already
        // handled one by one.
        device.setTaskState(BluetoothDevice2.TaskState.FAIL);
        Timber.e(t);
        disposables.add(Observable.fromIterable(listeners).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(FirmwareUpdater.this::notifyVersionCheckFail));
    }

    private ObservableSource<Pair<DeviceFirmwareInfo, Response<ResponseBody>>> requestDownload(DeviceFirmwareInfo firmwareInfo) {
        // Unlike the firmware path, no start or end log is sent around the image download.
        return CdnClientUtils.downloadApi(firmwareInfo, this);
    }

    private void saveModelImage(Pair<DeviceFirmwareInfo, Response<ResponseBody>> par) throws Exception {
        DeviceFirmwareInfo firmwareInfo = par.first;
        Response<ResponseBody> response = par.second;
        // The file is written before the checks below. Prefs change only for a live chain, a
        // successful response and a non-empty path, and the version saved here is what
        // updateModelInfo reads back for the next image check.
        String imagePath = saveModelImageFile(firmwareInfo, response.body());
        if (disposables.isDisposed() || !response.isSuccessful() || imagePath.isEmpty()) {
            throw new Exception("error while downloading");
        } else {
            // Each apply() queues an asynchronous write of one key.
            prefs.edit().putString(device.getModelType().getImageKey(), imagePath).apply();
            prefs.edit().putString(device.getModelType().getVersionKey(), firmwareInfo.getImageVersion()).apply();
        }
    }

    private void onImageDownloadError(Throwable t) {
        // The pending task state is left as it was, unlike the READY set on success.
        view.hideDownloadError();
        Timber.e(t);
        disposables.add(Observable.fromIterable(listeners).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(FirmwareUpdater::notifyImageDownloadFail));
    }

    private void updateModelInfo() {
        // Does nothing when either field is null; a missing stored version falls back to 0.
        if (firmwareInfo != null && device != null) {
            firmwareInfo.setModelName(device.getModelType().getModelName());
            firmwareInfo.setImageVersion(prefs.getString(device.getModelType().getVersionKey(), "0"));
            firmwareInfo.setIgnoreDisable(device.isPairingFlag());
        }
    }

    private void onImageDownloadComplete() {
        // READY replaces the COMPLETE that the image version check set, once the file and prefs
        // entries are saved.
        device.setPendingTaskState(BluetoothDevice2.TaskState.READY);

        view.showImageReady();

        disposables.add(Observable.fromIterable(listeners).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(FirmwareUpdater::notifyImageDownloadComplete));
    }

    private void handleModelVersionCheck(Pair<DeviceFirmwareInfo, CdnVersionCheckResponseXmlHolder> par) {
        DeviceFirmwareInfo firmwareInfo = par.first;
        CdnVersionCheckResponseXmlHolder holder = par.second;
        // Same test as the firmware check, but a reply offering no update is ignored without a
        // report, and no release notes are kept.
        if (holder.resultCd == 900 && !TextUtils.isEmpty(holder.cdnUrl)) {
            firmwareInfo.setNeedUpdate(true);
            device.setFirmwareInfo(new DeviceFirmwareInfo(
                    firmwareInfo,
                    holder.cdnUrl, holder.imageVer, holder.imageSize, holder.imageName, holder.reqId, holder.imageDir,
                    firmwareInfo.isIgnoreDisable(),
                    null));
        }
    }

    private void onImageVersionCheckComplete() {
        // COMPLETE is set whether or not an update was found.
        device.setPendingTaskState(BluetoothDevice2.TaskState.COMPLETE);
        disposables.add(Observable.fromIterable(listeners).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(FirmwareUpdater::notifyImageVersionCheckComplete));
    }

    private static void notifyImageVersionCheckFail(EventListener listener) {
        listener.onEvent(UpdateEvent.builder(UpdateEvent.Type.PRODUCT_IMAGE_VERSION_CHECK_FAIL).build());
    }

    private void onImageVersionCheckError(Throwable t) {
        device.setPendingTaskState(BluetoothDevice2.TaskState.FAIL);
        Timber.e(t);
        disposables.add(Observable.fromIterable(listeners).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(FirmwareUpdater::notifyImageVersionCheckFail));
    }

    private static void notifyImageVersionCheckComplete(EventListener listener) {
        listener.onEvent(UpdateEvent.builder(UpdateEvent.Type.PRODUCT_IMAGE_VERSION_CHECK_COMPLETE).build());
    }

    /**
     * The only event that sets code, to the firmware download percent; every other event keeps
     * code at -1.
     */
    private static void notifyDownloading(int progress, EventListener listener) {
        listener.onEvent(UpdateEvent.builder(UpdateEvent.Type.CDN_DOWNLOADING)
                .setCode(progress).build());
    }

    private static void notifyVersionCheckComplete(EventListener listener) {
        listener.onEvent(UpdateEvent.builder(UpdateEvent.Type.CDN_VERSION_CHECK_COMPLETE)
                .build());
    }

    private static void notifyDownloadFail(EventListener listener) {
        listener.onEvent(UpdateEvent.builder(UpdateEvent.Type.CDN_DOWNLOAD_FAIL).build());
    }

    private static void notifyImageDownloadComplete(EventListener listener) {
        listener.onEvent(
                UpdateEvent.builder(UpdateEvent.Type.PRODUCT_IMAGE_DOWNLOAD_COMPLETE).build());
    }

    private static void notifyImageDownloadFail(EventListener listener) {
        listener.onEvent(UpdateEvent.builder(UpdateEvent.Type.PRODUCT_IMAGE_DOWNLOAD_FAIL).build());
    }

    private static void notifyImageDownloading(EventListener listener) {
        listener.onEvent(UpdateEvent.builder(UpdateEvent.Type.PRODUCT_IMAGE_DOWNLOADING).build());
    }

    // 모델 이미지
    private String saveModelImageFile(DeviceFirmwareInfo firmwareInfo, ResponseBody body) {
        // An empty string is the failure value, and saveModelImage treats it as an error.
        if (body == null) {
            return "";
        }
        byte[] buffer = new byte[4096];
        long readBytes = 0;
        long totalBytes = body.contentLength();

        // The name is used in the app's private files directory, where MODE_PRIVATE replaces any
        // existing file of that name.
        String imagePath = firmwareInfo.getModelName() + ".png";

        try (InputStream inputStream = body.byteStream();
             OutputStream outputStream = context.openFileOutput(imagePath, Context.MODE_PRIVATE)) {
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
                readBytes += read;
                Timber.v("file downloadApi: %d / %d", readBytes, totalBytes);
            }
            outputStream.flush();
            // A count that differs from a known contentLength yields an empty path, though the
            // bytes stay written.
            if (totalBytes != -1 && totalBytes != readBytes) {
                imagePath = "";
            }
        } catch (IOException e) {
            // An I/O failure anywhere, opening the file included, also yields an empty path.
            imagePath = "";
            e.printStackTrace();
        }

        return imagePath;
    }

    /**
     * Expects a non-null body, which sendDownloadEndLog ensures. Writes under the firmware's file
     * name in private storage, replacing any earlier file.
     */
    private boolean saveToFile2(DeviceFirmwareInfo firmwareInfo, ResponseBody body) {
        Timber.d("saveToFile() %s... %s", firmwareInfo.getFileName(), firmwareInfo.getFirmwareType());
        boolean success = true;
        byte[] buffer = new byte[4096];
        long readBytes = 0;
        long totalBytes = body.contentLength();

        try (InputStream inputStream = body.byteStream();
             OutputStream outputStream = context.openFileOutput(firmwareInfo.getFileName(), Context.MODE_PRIVATE)) {
            int read;
            // Reset for each file, so the 5-percent log steps restart for every firmware.
            lastSavedPercent = 0;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
                readBytes += read;

                // Skipping a zero length avoids dividing by zero.
                if (totalBytes != 0) {
                    // Multiplying before dividing keeps whole percents: 1,200 of 10,000 bytes
                    // gives 12.
                    int progress = (int) ((100 * readBytes) / totalBytes);
                    if (progress > lastSavedPercent) {
                        // The threshold rises by only 5 per chunk: at 12 percent with threshold 0
                        // it becomes 5 and logs, and the next chunk at 12 moves it to 10 and logs
                        // again, so logging trails fast progress.
                        lastSavedPercent += 5;
                        Timber.v("  file downloadApi: %d / %d", readBytes, totalBytes);
                    }
                }
            }
            outputStream.flush();
            // Any mismatch fails the file. A length of -1 is not exempted as it is in
            // saveModelImageFile, so a body of unknown length returns false.
            if (totalBytes != readBytes) {
                success = false;
            }
        } catch (IOException e) {
            // Failure is returned, not thrown, so the end log is still sent with isDownloaded
            // false.
            success = false;
            e.printStackTrace();
        }

        return success;
    }
}
