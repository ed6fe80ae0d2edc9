/*
 * Checks a CDN version service for several kinds of content (an enable flag, several notice types,
 * a movie guide and per-device model images) and keeps whatever is newer. Each public request
 * method returns a cold Observable that, per subscription, emits a running state, posts a version
 * check built from the version saved in SharedPreferences and handles the reply on the main
 * thread. For notices and the movie guide, a version above the matching static CdnNoticeStore
 * field is written to both places, then its text is split per language into preference keys or a
 * file is fetched through fileRetrofit on the io scheduler. All subscriptions share one
 * CompositeDisposable that release() clears.
 */
package app.cdn;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.util.cdnupdate.CdnClientApi;
import com.lge.media.lgsoundbar.util.cdnupdate.CdnClientUtils;
import com.lge.media.lgsoundbar.util.cdnupdate.CdnVersionCheckResponseXmlHolder;
import com.lge.media.lgsoundbar.util.cdnupdate.DeviceFirmwareInfo;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.firmware2.AppComponent;
import app.connection.wiring.ConnectionComponent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import timber.log.Timber;

public class CdnNoticeManager {

    /**
     * Prefix of the preference key that holds a device's model image version; the serial number is
     * appended, so each device has its own entry.
     */
    private static final String MODEL_IMAGE_VERSION_KEY = "IMAGE_VERSION";
    /**
     * Holds every version-check and download subscription so release() can cancel them together;
     * clear() leaves the composite usable, so later requests can still add to it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Package-private so CdnNoticeInjector can assign them; retrofit serves version checks and
     * fileRetrofit serves file downloads.
     */
    SharedPreferences prefs;
    Context context;
    Retrofit retrofit;
    Retrofit fileRetrofit;

    /**
     * Builds the given component and passes this instance to its injection call; prefs, retrofit
     * and fileRetrofit are used by every request path, so they must be populated by then.
     */
    public CdnNoticeManager(AppComponent.AppComponentBuilder builder) {
        builder.build().injectLocalService(this);
    }

    public CdnNoticeManager(ConnectionComponent.ConnectionComponentBuilder builder) {
        builder.build().inject(this);
    }

    /**
     * Cancels all in-flight checks and downloads; streams already returned to callers get no
     * further events from those subscriptions.
     */
    public void release() {
        Timber.d( "release()");

        disposables.clear();
    }

    /**
     * Each subscription to the returned Observable sends a fresh version check, because the work
     * runs inside Observable.create.
     */
    public Observable<TaskState> requestAlampEnableVersion() {
        Timber.d( "requestAlampEnableVersionCheck()");
        return Observable.create(emitter -> checkAlampEnableVersion(emitter));
    }

    /**
     * The request carries the version last saved under cdn_data_alamp_enable_version, or "-1" when
     * none was saved; RUNNING is emitted synchronously on the subscribing thread before the
     * request is posted.
     */
    private void checkAlampEnableVersion(ObservableEmitter<TaskState> emitter) {
        emitter.onNext(TaskState.RUNNING);

        disposables.add(retrofit.create(CdnClientApi.class)
                .checkVersion(CdnClientUtils.getCDNVersionCheckRequestXmlHolder(prefs, "ALAMP_CONFIG", prefs.getString("cdn_data_alamp_enable_version", "-1"), "AndroidH"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            handleAlampEnableVersion(response);
                        },
                        error -> {
                            onAlampError(emitter, error);
                        },
                        () -> {
                            onAlampComplete(emitter);
                        }));
    }

    /**
     * The reply's version is compared with CdnNoticeStore.cdnDataToken, not with the saved
     * preference that was sent in the request.
     */
    private void handleAlampEnableVersion(CdnVersionCheckResponseXmlHolder response) {
        Timber.d( "requestAlampEnableVersionCheck()");
        Timber.i( "  " + response.imageName + ", " + response.imageVer + ", " + response.resultCd);

        // All four text fields must be non-empty and the result code must be 900; otherwise
        // nothing is stored, and the completion handler still ends the stream.
        if (response.resultCd == 900 && !TextUtils.isEmpty(response.languageCode) && !TextUtils.isEmpty(response.contents) && !TextUtils.isEmpty(response.imageVer) && !TextUtils.isEmpty(response.cdnUrl)) {
            Timber.i( "  %s ?? %s", Integer.parseInt(response.imageVer), Integer.parseInt(CdnNoticeStore.cdnDataToken));

            // Versions compare as integers, so "10" beats "9"; a non-numeric value makes parseInt
            // throw, and RxJava routes that throw from the onNext handler to onAlampError.
            if (Integer.parseInt(response.imageVer) > Integer.parseInt(CdnNoticeStore.cdnDataToken)) {
                String[] languageList = response.languageCode.split(";;");
                String[] contentsList = CdnNoticeStore.unescapeHtml(response.contents).split(";;");
                // The new version is saved before the contents are parsed, so a payload that fails
                // the length or JSON checks below is not offered again for the same version.
                prefs.edit().putString("cdn_data_alamp_enable_version", response.imageVer).apply();
                CdnNoticeStore.cdnDataToken = response.imageVer;

                // Languages and contents pair up by index; if the counts differ, no flag is read,
                // though the version above is already advanced.
                if (contentsList.length == languageList.length) {
                    for (int i = 0; i < languageList.length; i++) {

                        // Substring match, so any language code containing "en" qualifies; if
                        // several match, the last one parsed wins.
                        if (languageList[i].contains("en")) {

                            Timber.w( contentsList[i]);

                            // Only entries that mention "enable" are parsed as JSON; a missing or
                            // null "enable" key leaves the stored flag unchanged, and a parse
                            // failure is only logged.
                            if (contentsList[i].length() > 0 && contentsList[i].contains("enable")) {
                                try {
                                    JSONObject reader = new JSONObject(contentsList[i]);
                                    if (!reader.isNull("enable")) {
                                        boolean enableFlag = reader.getBoolean("enable");
                                        Timber.w( "enableFlag : %s", Boolean.valueOf(enableFlag));
                                        prefs.edit().putBoolean("cdn_data_alamp_enable_flag", enableFlag).apply();
                                    }
                                } catch (JSONException e) {
                                    Timber.d("json error!");
                                }
                            }
                        }

                    }
                }


            }
        }
    }

    /**
     * Emits FAIL without terminating the returned stream; after the inner error the completion
     * callback is not invoked, so FAIL is the last item subscribers receive.
     */
    private static void onAlampError(ObservableEmitter<TaskState> emitter, Throwable error) {
        emitter.onNext(TaskState.FAIL);
        Timber.e(error);
    }

    /**
     * Reached after any handled reply, whether or not a newer version was stored, so the stream
     * always ends with completion on the success path.
     */
    private static void onAlampComplete(ObservableEmitter<TaskState> emitter) {
        emitter.onComplete();
        Timber.i( "onComplete");
    }

    /**
     * Unlike the simpler notice checks, this stream may continue into a file download started from
     * handleCdnNoticeVersion.
     */
    public Observable<TaskState> requestCdnNotice() {
        return Observable.create(emitter -> checkCdnNoticeVersion(emitter));
    }
    private void checkCdnNoticeVersion( ObservableEmitter<TaskState> emitter) {
        emitter.onNext(TaskState.RUNNING);
        // Captured before the request so the completion handler can tell whether a download was
        // started: with a start of "3" and a reply version of "5", the handler sets
        // cdnDataChecksum to "5", the values no longer match and completion is left to the
        // download.
        String startVersion = CdnNoticeStore.cdnDataChecksum;

        disposables.add(retrofit.create(CdnClientApi.class)
                .checkVersion(CdnClientUtils.getCDNVersionCheckRequestXmlHolder(prefs, "CDN_NOTICE", prefs.getString("cdn_data_cdn_notice_version", "-1"), "AndroidXH"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            handleCdnNoticeVersion(emitter, response);
                        },
                        error -> {
                            onCdnNoticeError(emitter, error);
                        },
                        () -> {
                            // A started file download ends the stream itself.
                            if (TextUtils.equals(startVersion, CdnNoticeStore.cdnDataChecksum)) {
                                onCdnNoticeComplete(emitter);
                            }
                        }));
    }

    /**
     * Runs on the main thread; it stores text for every language and also starts the notice image
     * download for a newer version.
     */
    private void handleCdnNoticeVersion(ObservableEmitter<TaskState> emitter, CdnVersionCheckResponseXmlHolder response) {
        Timber.d( "requestCDNNoticeVersionCheck()");
        Timber.i( "  " + response.imageName + ", " + response.imageVer);

        if (response.resultCd == 900 && !TextUtils.isEmpty(response.languageCode) && !TextUtils.isEmpty(response.contents) && !TextUtils.isEmpty(response.imageVer) && !TextUtils.isEmpty(response.cdnUrl)) {
            Timber.i( "  %s ?? %s", Integer.parseInt(response.imageVer), Integer.parseInt(CdnNoticeStore.cdnDataChecksum));

            // Set whenever the reply passes the field checks, even when its version is not newer
            // than cdnDataChecksum.
            prefs.edit().putBoolean("key_visible_cdn_notice", true).apply();

            // A newer version is saved both to preferences and to the static field before anything
            // else; the static change is what the completion handler in checkCdnNoticeVersion
            // looks for.
            if (Integer.parseInt(response.imageVer) > Integer.parseInt(CdnNoticeStore.cdnDataChecksum)) {
                String[] languageList = response.languageCode.split(";;");
                String[] contentsList = CdnNoticeStore.unescapeHtml(response.contents).split(";;");


                prefs.edit().putString("cdn_data_cdn_notice_version", response.imageVer).apply();
                CdnNoticeStore.cdnDataChecksum = response.imageVer;

                // The download is subscribed on the io scheduler, so it runs alongside the
                // per-language parsing below rather than after it.
                downloadCdnNoticeFile(emitter, response.cdnUrl);

                if (contentsList.length == languageList.length) {
                    for (int i = 0; i < languageList.length; i++) {

                        // Each language's content is split on a fixed separator line into sections
                        // that must come in a fixed order.
                        String[] contentsListBeforeAfter = contentsList[i].split("\n__ZMS__\n");

                        // Entries with any other section count are skipped silently; only entries
                        // with exactly six sections are stored.
                        if (contentsListBeforeAfter.length == 6) {
                            Timber.i("language : %s --> cdnNoticePromoTitle : %s", languageList[i], contentsListBeforeAfter[0]);

                            // Keys are the field name followed by the raw language code, so
                            // language "en" gives keys such as cdnNoticePromoTitleen.
                            prefs.edit().putString("cdnNoticePromoTitle" + languageList[i], contentsListBeforeAfter[0]).apply();
                            prefs.edit().putString("cdnNoticeNoShow" + languageList[i], contentsListBeforeAfter[1]).apply();
                            prefs.edit().putString("cdnNoticeShowCondition" + languageList[i], contentsListBeforeAfter[2]).apply();
                            prefs.edit().putString("cdnNoticePromoDescription" + languageList[i], contentsListBeforeAfter[3]).apply();
                            prefs.edit().putString("cdnNoticePageTitle" + languageList[i], contentsListBeforeAfter[4]).apply();
                            prefs.edit().putString("cdnNoticePageDescription" + languageList[i], contentsListBeforeAfter[5]).apply();
                        }

                    }
                }
                // Refreshes the in-memory notice data from the preferences written above; it runs
                // only when a newer version was stored.
                CdnNoticeStore.loadCDNNoticeToStaticHashMap(prefs);
            }
        }
    }

    private static void onCdnNoticeError(ObservableEmitter<TaskState> emitter, Throwable error) {
        emitter.onNext(TaskState.FAIL);
        Timber.e(error);
    }

    private static void onCdnNoticeComplete( ObservableEmitter<TaskState> emitter) {
        emitter.onComplete();
        Timber.i( "onComplete");
    }

    /**
     * Public so it can be called with any emitter; a null URL emits FAIL and completes at once
     * without touching the network.
     */
    public void downloadCdnNoticeFile(ObservableEmitter<TaskState> emitter, String cdnUrl) {
        Timber.d("requestCDNNoticeFile()");

        if (cdnUrl != null) {
            emitter.onNext(TaskState.RUNNING);

            // The fixed servlet prefix is removed so the rest of the URL is resolved against
            // fileRetrofit's base URL; with no observeOn, the save and unzip callbacks run on an
            // io thread.
            disposables.add(fileRetrofit.create(CdnClientApi.class)
                    .downloadFirmware(cdnUrl.replace("https://files.vendor.example/servlet/", ""))
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                                downloadCdnNotice(emitter, response);
                            },
                            error -> {
                                onCdnNoticeFileError(emitter, error);
                            },
                            () -> {
                                onCdnNoticeFileComplete(emitter);
                            }));
        } else {
            emitter.onNext(TaskState.FAIL);
            emitter.onComplete();
        }
    }

    /**
     * Saves the body as a .zip under a fixed name; an empty returned path, an unsuccessful
     * response or a disposed composite throws, and RxJava routes that throw to
     * onCdnNoticeFileError.
     */
    private void downloadCdnNotice(ObservableEmitter<TaskState> emitter, Response<ResponseBody> response) throws Exception {
        String noticeFile = CdnUtils.saveModelImage(context, "CDN_NOTICE_IMG", response.body(), ".zip");
        if (disposables.isDisposed() || !response.isSuccessful() || noticeFile.isEmpty()) {
            throw new Exception("error while downloading");
        }
        emitter.onNext(TaskState.COMPLETE);
    }

    /**
     * Completes the stream after FAIL, so a failed download also ends the sequence started by
     * requestCdnNotice.
     */
    private static void onCdnNoticeFileError(ObservableEmitter<TaskState> emitter, Throwable error) {
        Timber.i("error %s", error);
        emitter.onNext(TaskState.FAIL);
        emitter.onComplete();
    }

    private void onCdnNoticeFileComplete(ObservableEmitter<TaskState> emitter) throws IOException {
        // Unzipping happens only on the completion path; an IOException from it is reported as
        // FAIL.
        try {
            // Extracts the zip saved by downloadCdnNotice; this runs on the io thread that
            // delivered the download.
            CdnUtils.unzipNoticeImages(context);
        } catch (IOException e) {
            Timber.e(e);
            emitter.onNext(TaskState.FAIL);
        }
        // Completes even after an unzip failure, so subscribers see FAIL followed by completion in
        // that case.
        emitter.onComplete();
    }


    /**
     * Same shape as requestCdnNotice, but the stream carries ModelFetchState and the downloaded
     * file holds guide URLs rather than images.
     */
    public Observable<ModelFetchState> requestMovieGuide() {
        return Observable.create(emitter -> checkMovieGuideVersion(emitter));
    }

    private void checkMovieGuideVersion(ObservableEmitter<ModelFetchState> emitter) {
        emitter.onNext(ModelFetchState.RUNNING);
        // Compared in the completion handler: if handleMovieGuideVersion moved cdnDataRegion to a
        // newer version, the download owns completion.
        String startVersion = CdnNoticeStore.cdnDataRegion;

        disposables.add(retrofit.create(CdnClientApi.class)
                .checkVersion(CdnClientUtils.getCDNVersionCheckRequestXmlHolder(prefs, "MOVIE_GUIDE", prefs.getString("cdn_data_movie_guide_version", "-1"), "AndroidXH"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            handleMovieGuideVersion(emitter, response);
                        },
                        error -> {
                            onMovieGuideVersionError(emitter, error);
                        },
                        () -> {
                            // A started file download ends the stream itself.
                            if (TextUtils.equals(startVersion, CdnNoticeStore.cdnDataRegion)) {
                                emitter.onComplete();
                            }
                        }));
    }

    private static void onMovieGuideVersionError( ObservableEmitter<ModelFetchState> emitter, Throwable error) {
        emitter.onNext(ModelFetchState.FAIL);
        Timber.e(error);
    }

    /**
     * Needs only a result code of 900, a CDN URL and a version; there is no per-language content
     * for this kind.
     */
    private void handleMovieGuideVersion( ObservableEmitter<ModelFetchState> emitter, CdnVersionCheckResponseXmlHolder response) {
        Timber.d( "requestMovieGuideVersionCheck()");
        Timber.i( "  " + response.imageName + ", " + response.imageVer);

        if (response.resultCd == 900 && !TextUtils.isEmpty(response.cdnUrl) && !TextUtils.isEmpty(response.imageVer)) {
            Timber.i( "  %s ?? %s", Integer.parseInt(response.imageVer), Integer.parseInt(CdnNoticeStore.cdnDataRegion));

            // When the reply passes the checks but is not newer, nothing is emitted here and the
            // completion handler ends the stream.
            if (Integer.parseInt(response.imageVer) > Integer.parseInt(CdnNoticeStore.cdnDataRegion)) {
                prefs.edit().putString("cdn_data_movie_guide_version", response.imageVer).apply();
                CdnNoticeStore.cdnDataRegion = response.imageVer;
                // The version is recorded before the download starts, so a failed download is not
                // retried for the same version.
                downloadMovieGuideFile(emitter, response.cdnUrl);
            }
        } else {
            // A reply that fails the checks ends the stream with FAIL; the later completion
            // callback has no further effect because the emitter is already terminated.
            emitter.onNext(ModelFetchState.FAIL);
            emitter.onComplete();
        }
    }


    /**
     * Mirrors downloadCdnNoticeFile, but completion only ends the stream; there is no unzip step.
     */
    public void downloadMovieGuideFile( ObservableEmitter<ModelFetchState> emitter, String cdnUrl) {
        Timber.d( "requestMovieGuideFile()");

        if (cdnUrl != null) {
            emitter.onNext(ModelFetchState.RUNNING);

            disposables.add(fileRetrofit.create(CdnClientApi.class)
                    .downloadFirmware(cdnUrl.replace("https://files.vendor.example/servlet/", ""))
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                                downloadMovieGuide(emitter, response);
                            },
                            error -> {
                                onMovieGuideError( emitter, error);
                            },
                            () -> {
                                emitter.onComplete();
                            }));
        } else {
            emitter.onNext(ModelFetchState.FAIL);
            emitter.onComplete();
        }
    }

    private void downloadMovieGuide(ObservableEmitter<ModelFetchState> emitter, Response<ResponseBody> response) throws Exception {
        // The returned path is used both to decide whether to refresh the guide data and to judge
        // success.
        String urlFile = CdnUtils.saveGuideUrls(context, response.body());

        // Runs before the success check below, so a path naming movieGuideUrls refreshes
        // CdnNoticeStore even if the response then counts as a failure.
        if (urlFile.contains("movieGuideUrls")) CdnNoticeStore.checkMovieGuideFile(prefs);

        if (disposables.isDisposed() || !response.isSuccessful() || urlFile.isEmpty()) {
            throw new Exception("error while downloading");
        }
        emitter.onNext(ModelFetchState.COMPLETE);
    }

    /**
     * Ends the stream after FAIL so subscribers of requestMovieGuide always receive a terminal
     * event on download errors.
     */
    private static void onMovieGuideError( ObservableEmitter<ModelFetchState> emitter, Throwable error) {
        Timber.i( "error %s", error);
        emitter.onNext(ModelFetchState.FAIL);
        emitter.onComplete();
    }


    /**
     * The device object is modified as the flow proceeds: its firmware info and codename are
     * replaced by the handlers below.
     */
    public Observable<DownloadStatus> requestModelImage(SoundbarDevice device) {
        return Observable.create(emitter -> checkModelImageVersion(device, emitter));
    }

    private void checkModelImageVersion(SoundbarDevice device, ObservableEmitter<DownloadStatus> emitter) {
        // Firmware info is built once per device from stored data and the serial number, and
        // reused on later calls.
        if (device.firmwareInfo == null) {
            device.setFirmwareInfo(CdnUtils.buildFirmwareInfo(context, prefs, device.getSerialNumber(), device.ignoreDisable));
        }
        emitter.onNext(DownloadStatus.RUNNING);
        // This subscription has no completion handler; the stream is ended only by the download or
        // by the REAL_FAIL path in the handler.
        disposables.add(retrofit.create(CdnClientApi.class)
                .checkVersion(CdnClientUtils.getVersionCheckRequestXmlHolder(device.firmwareInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            handleModelImageVersion(device, emitter, response);
                        },
                        error -> {
                            onModelImageVersionError(emitter, error);
                        }));
    }

    /**
     * Emits FAIL without logging and without completing the returned stream.
     */
    private static void onModelImageVersionError(ObservableEmitter<DownloadStatus> emitter, Throwable error) {
        emitter.onNext(DownloadStatus.FAIL);
    }

    private void handleModelImageVersion(SoundbarDevice device, ObservableEmitter<DownloadStatus> emitter, CdnVersionCheckResponseXmlHolder response) {
        Timber.d( "requestModelImageVersionCheck() %s", response);
        // The codename is overwritten with the result code as text on every reply, whether or not
        // the download proceeds.
        device.setCodename(Integer.toString(response.resultCd));
        // Unlike the notice checks, no version comparison is made; any reply with code 900 and a
        // CDN URL downloads the image again.
        if (response.resultCd == 900 && !TextUtils.isEmpty(response.cdnUrl)) {
            // A new info object carries the old one plus the reply's URL, version, size, name,
            // request id and directory, keeping the device's ignore-disable setting.
            device.setFirmwareInfo(new DeviceFirmwareInfo(device.firmwareInfo, response.cdnUrl, response.imageVer, response.imageSize, response.imageName, response.reqId, response.imageDir, device.firmwareInfo.isIgnoreDisable(), null));
            downloadModelImageFile(device, emitter);
        } else {
            // REAL_FAIL is emitted only here, where the service replied but gave no usable image;
            // transport errors emit FAIL instead.
            emitter.onNext(DownloadStatus.REAL_FAIL);
            emitter.onComplete();
        }
    }

    /**
     * Requires firmware info with a CDN URL; otherwise FAIL is emitted and the stream completes.
     */
    public void downloadModelImageFile(SoundbarDevice device,  ObservableEmitter<DownloadStatus> emitter) {
        if (device.firmwareInfo != null && device.firmwareInfo.getCdnURL() != null) {
            emitter.onNext(DownloadStatus.RUNNING);
            disposables.add(fileRetrofit.create(CdnClientApi.class)
                    .downloadFirmware(device.firmwareInfo.getCdnURL().replace("https://files.vendor.example/servlet/", ""))
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                                downloadModelImage(device, emitter, response);
                            },
                            error -> {
                                onModelImageError(emitter, error);
                            },
                            () -> {
                                emitter.onComplete();
                            }));
        } else {
            emitter.onNext(DownloadStatus.FAIL);
            emitter.onComplete();
        }
    }

    private void downloadModelImage(SoundbarDevice device, ObservableEmitter<DownloadStatus> emitter, Response<ResponseBody> response) throws Exception {
        // The image is saved as a .png named after the model, so devices of the same model share
        // one file.
        String imagePath = CdnUtils.saveModelImage(context, device.firmwareInfo.getModelName(), response.body(), ".png");
        if (disposables.isDisposed() || !response.isSuccessful() || imagePath.isEmpty()) {
            throw new Exception("error while downloading");
        }
        // The saved path is stored under the bare serial number, and the image version under the
        // IMAGE_VERSION prefix plus that serial, for example IMAGE_VERSIONABC123.
        prefs.edit().putString(device.getSerialNumber(), imagePath).apply();
        prefs.edit().putString(MODEL_IMAGE_VERSION_KEY + device.getSerialNumber(), device.firmwareInfo.getImageVersion()).apply();
        emitter.onNext(DownloadStatus.COMPLETE);
    }

    /**
     * Logs and emits FAIL but does not complete; no completion follows an error, so FAIL is the
     * last event.
     */
    private static void onModelImageError( ObservableEmitter<DownloadStatus> emitter, Throwable error) {
        Timber.e(error);
        emitter.onNext(DownloadStatus.FAIL);
    }


    /**
     * Checks the ThinQ post notice; the stream ends on completion of the version check, since no
     * file is downloaded.
     */
    public Observable<TaskState> requestThinqPostNotice() {
        return Observable.create(emitter -> checkThinqPostNoticeVersion(emitter));
    }

    private void checkThinqPostNoticeVersion(ObservableEmitter<TaskState> emitter) {
        emitter.onNext(TaskState.RUNNING);

        disposables.add(retrofit.create(CdnClientApi.class)
                .checkVersion(CdnClientUtils.getCDNVersionCheckRequestXmlHolder(prefs, "THINQ_POST_NOTI", prefs.getString("cdn_data_thinq_post_noti_version", "-1"), "AndroidXH"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            handleThinqPostNoticeVersion(response);
                        },
                        error -> {
                            onThinqPostError(emitter, error);
                        },
                        () -> {
                            onThinqPostComplete(emitter);
                        }));
    }

    /**
     * Compares against CdnNoticeStore.cdnDataOrigin; a newer version replaces the stored
     * per-language text and reloads it into memory.
     */
    private void handleThinqPostNoticeVersion(CdnVersionCheckResponseXmlHolder response) {
        Timber.d("requestThinQPostNoticeVersionCheck()");
        Timber.i("  " + response.imageName + ", " + response.imageVer + ", " + response.resultCd);

        if (response.resultCd == 900 && !TextUtils.isEmpty(response.languageCode) && !TextUtils.isEmpty(response.contents) && !TextUtils.isEmpty(response.imageVer) && !TextUtils.isEmpty(response.cdnUrl)) {
            Timber.i("  %s ?? %s", Integer.parseInt(response.imageVer), Integer.parseInt(CdnNoticeStore.cdnDataOrigin));

            // Version is saved before parsing, matching the other notice kinds, so a malformed
            // payload is not offered again.
            if (Integer.parseInt(response.imageVer) > Integer.parseInt(CdnNoticeStore.cdnDataOrigin)) {
                String[] languageList = response.languageCode.split(";;");
                String[] contentsList = CdnNoticeStore.unescapeHtml(response.contents).split(";;");
                prefs.edit().putString("cdn_data_thinq_post_noti_version", response.imageVer).apply();
                CdnNoticeStore.cdnDataOrigin = response.imageVer;

                if (contentsList.length == languageList.length) {
                    for (int i = 0; i < languageList.length; i++) {

                        String[] contentsListBeforeAfter = contentsList[i].split("\n__ZMS__\n");
                        Timber.d( "contentsListBeforeAfter.length : %s", contentsListBeforeAfter.length);

                        // Six sections are required, but only sections 0, 1, 3 and 5 are stored;
                        // sections 2 and 4 are read past.
                        if (contentsListBeforeAfter.length == 6) {

                            prefs.edit().putString("thinqPostNoticeTitle" + languageList[i], contentsListBeforeAfter[0]).apply();
                            prefs.edit().putString("thinqPostNoticeShowCondition" + languageList[i], contentsListBeforeAfter[1]).apply();
                            prefs.edit().putString("thinqPostNoticeDescription1" + languageList[i], contentsListBeforeAfter[3]).apply();
                            prefs.edit().putString("thinqPostNoticeDescription3" + languageList[i], contentsListBeforeAfter[5]).apply();
                        }
                    }
                }
                // Reload runs whenever a newer version was stored, even if no entry had six
                // sections.
                CdnNoticeStore.loadThinQPostNoticeToStaticHashMap2(prefs);
            }
        }
    }

    private static void onThinqPostError(ObservableEmitter<TaskState> emitter, Throwable error) {
        emitter.onNext(TaskState.FAIL);
        Timber.e(error);
    }

    private static void onThinqPostComplete(ObservableEmitter<TaskState> emitter) {
        emitter.onComplete();
        Timber.i("onComplete");
    }


    /**
     * Same flow as requestThinqPostNotice, but against cdnDataSource and the
     * cdn_data_thinq_noti_version preference.
     */
    public Observable<TaskState> requestThinqPreNotice() {
        return Observable.create(emitter -> checkThinqPreNoticeVersion(emitter));
    }

    private void checkThinqPreNoticeVersion(ObservableEmitter<TaskState> emitter) {
        emitter.onNext(TaskState.RUNNING);

        disposables.add(retrofit.create(CdnClientApi.class)
                .checkVersion(CdnClientUtils.getCDNVersionCheckRequestXmlHolder(prefs, "THINQ_PRE_NOTI", prefs.getString("cdn_data_thinq_noti_version", "-1"), "AndroidXH"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            handleThinqPreNoticeVersion(response);
                        },
                        error -> {
                            onThinqPreError(emitter, error);
                        },
                        () -> {
                            onThinqPreComplete(emitter);
                        }));
    }

    private void handleThinqPreNoticeVersion(CdnVersionCheckResponseXmlHolder response) {
        Timber.d("requestThinQPreNoticeVersionCheck()");
        Timber.i("  " + response.imageName + ", " + response.imageVer + ", " + response.resultCd);

        if (response.resultCd == 900 && !TextUtils.isEmpty(response.languageCode) && !TextUtils.isEmpty(response.contents) && !TextUtils.isEmpty(response.imageVer) && !TextUtils.isEmpty(response.cdnUrl)) {
            Timber.i("  %s ?? %s", Integer.parseInt(response.imageVer), Integer.parseInt(CdnNoticeStore.cdnDataSource));

            // Reply must be strictly newer than cdnDataSource; equal versions store nothing.
            if (Integer.parseInt(response.imageVer) > Integer.parseInt(CdnNoticeStore.cdnDataSource)) {
                String[] languageList = response.languageCode.split(";;");
                String[] contentsList = CdnNoticeStore.unescapeHtml(response.contents).split(";;");
                prefs.edit().putString("cdn_data_thinq_noti_version", response.imageVer).apply();
                CdnNoticeStore.cdnDataSource = response.imageVer;

                if (contentsList.length == languageList.length) {
                    for (int i = 0; i < languageList.length; i++) {

                        String[] contentsListBeforeAfter = contentsList[i].split("\n__ZMS__\n");
                        Timber.d( "contentsListBeforeAfter.length : %s", contentsListBeforeAfter.length);

                        if (contentsListBeforeAfter.length == 6) {

                            // All six sections are stored, in order: title, show condition, show
                            // product, then three descriptions.
                            prefs.edit().putString("thinqPreNoticeTitle" + languageList[i], contentsListBeforeAfter[0]).apply();
                            prefs.edit().putString("thinqPreNoticeShowCondition" + languageList[i], contentsListBeforeAfter[1]).apply();
                            prefs.edit().putString("thinqPreNoticeShowProduct" + languageList[i], contentsListBeforeAfter[2]).apply();
                            prefs.edit().putString("thinqPreNoticeDescription1" + languageList[i], contentsListBeforeAfter[3]).apply();
                            prefs.edit().putString("thinqPreNoticeDescription2" + languageList[i], contentsListBeforeAfter[4]).apply();
                            prefs.edit().putString("thinqPreNoticeDescription3" + languageList[i], contentsListBeforeAfter[5]).apply();
                        }
                    }
                }
                CdnNoticeStore.loadThinQPreNoticeToStaticHashMap2(prefs);
            }
        }
    }

    private static void onThinqPreError(ObservableEmitter<TaskState> emitter, Throwable error) {
        emitter.onNext(TaskState.FAIL);
        Timber.e(error);
    }

    private static void onThinqPreComplete(ObservableEmitter<TaskState> emitter) {
        emitter.onComplete();
        Timber.i("onComplete");
    }


    /**
     * Uses UpdateState values; no file download is started, so completion of the version check
     * ends the stream.
     */
    public Observable<UpdateState> requestUpdateNotice() {
        return Observable.create(emitter -> checkUpdateNoticeVersion(emitter));
    }

    private void checkUpdateNoticeVersion(ObservableEmitter<UpdateState> emitter) {
        emitter.onNext(UpdateState.RUNNING);

        disposables.add(retrofit.create(CdnClientApi.class)
                .checkVersion(CdnClientUtils.getCDNVersionCheckRequestXmlHolder(prefs, "UPDATE_NOTI", prefs.getString("cdn_data_update_noti_version", "-1"), "AndroidXH"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            handleUpdateNoticeVersion(response);
                        },
                        error -> {
                            onUpdateNoticeError(emitter, error);
                        },
                        () -> {
                            onUpdateNoticeComplete(emitter);
                        }));
    }

    private void handleUpdateNoticeVersion( CdnVersionCheckResponseXmlHolder response) {
        Timber.d("requestUpdateNotiVersionCheck()");
        Timber.i("  " + response.imageName + ", " + response.imageVer);

        // Unlike the other notice kinds, a CDN URL is not required here.
        if (response.resultCd == 900 && !TextUtils.isEmpty(response.languageCode) && !TextUtils.isEmpty(response.contents) && !TextUtils.isEmpty(response.imageVer)) {
            Timber.i("  %s ?? %s", Integer.parseInt(response.imageVer), Integer.parseInt(CdnNoticeStore.cdnDataVersion));

            // Compared with CdnNoticeStore.cdnDataVersion; a newer version is saved to preferences
            // and the static field before parsing.
            if (Integer.parseInt(response.imageVer) > Integer.parseInt(CdnNoticeStore.cdnDataVersion)) {
                String[] languageList = response.languageCode.split(";;");
                String[] contentsList = CdnNoticeStore.unescapeHtml(response.contents).split(";;");
                prefs.edit().putString("cdn_data_update_noti_version", response.imageVer).apply();
                CdnNoticeStore.cdnDataVersion = response.imageVer;

                if (contentsList.length == languageList.length) {
                    for (int i = 0; i < languageList.length; i++) {

                        String[] contentsListBeforeAfter = contentsList[i].split("\n__ZMS__\n");

                        // Update notices use exactly four sections per language: before, after,
                        // model and description; other counts are skipped.
                        if (contentsListBeforeAfter.length == 4) {
                            prefs.edit().putString("updateNotiBefore" + languageList[i], contentsListBeforeAfter[0]).apply();
                            prefs.edit().putString("updateNotiAfter" + languageList[i], contentsListBeforeAfter[1]).apply();
                            prefs.edit().putString("updateNotiModel" + languageList[i], contentsListBeforeAfter[2]).apply();
                            prefs.edit().putString("updateNotiDescription" + languageList[i], contentsListBeforeAfter[3]).apply();
                        }
                    }
                }
                // Reloads the update notice text from preferences into memory after a newer
                // version was stored.
                CdnNoticeStore.loadUpdateNotiToStaticHashMap(prefs);
            }
        }
    }

    /**
     * Emits FAIL without completing the returned stream, since completion is not delivered after
     * an error.
     */
    private static void onUpdateNoticeError( ObservableEmitter<UpdateState> emitter, Throwable error) {
        emitter.onNext(UpdateState.FAIL);
        Timber.e(error);
    }

    private static void onUpdateNoticeComplete( ObservableEmitter<UpdateState> emitter) {
        emitter.onComplete();
        Timber.i("onComplete");
    }

}
