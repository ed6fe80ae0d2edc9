package app.cdn;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.util.cdnupdate.CdnClientApi;
import com.lge.media.lgsoundbar.util.cdnupdate.CdnClientUtils;
import com.lge.media.lgsoundbar.util.cdnupdate.CdnVersionCheckResponseXmlHolder;
import com.lge.media.lgsoundbar.util.cdnupdate.DeviceFirmwareInfo;

import eb.f0_2;

import retrofit2.b0_2;
import retrofit2.c0_2;

import io.reactivex.rxjava3.core.l_2;
import io.reactivex.rxjava3.core.m_2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.firmware2.AppComponent;
import app.connection.wiring.ConnectionComponent;

/**
 * Checks CDN versions for several content types and stores newer content in prefs and
 * CdnNoticeStore. Each check compares the server imageVer with a cached string in CdnNoticeStore
 * as integers, and only a strictly greater value is applied.
 */
public class CdnNoticeManager {

    private static final String MODEL_IMAGE_VERSION_KEY = "IMAGE_VERSION";
    /**
     * Every network subscription started by any request method here is added to this one
     * container, so release() covers all of them together.
     */
    private final io.reactivex.rxjava3.disposables.a_2 disposables = new io.reactivex.rxjava3.disposables.a_2();
    SharedPreferences prefs;
    Context context;
    c0_2 retrofit;
    c0_2 fileRetrofit;

    /**
     * Both constructors only inject. prefs, context, retrofit and fileRetrofit stay null until
     * injection has run, so no request method may be called before that.
     */
    public CdnNoticeManager(AppComponent.AppComponentBuilder builder) {
        builder.build().injectLocalService(this);
    }

    public CdnNoticeManager(ConnectionComponent.ConnectionComponentBuilder builder) {
        builder.build().inject(this);
    }

    /**
     * Single tear-down point for every request held in disposables.
     */
    public void release() {
        lc.a_2.c( "release()");

        disposables.d();
    }

    public l_2<TaskState> requestAlampEnableVersion() {
        lc.a_2.c( "requestAlampEnableVersionCheck()");
        // Nothing is requested until the returned stream is subscribed, and each subscription
        // issues its own version check.
        return l_2.h(emitter -> checkAlampEnableVersion(emitter));
    }

    private void checkAlampEnableVersion(m_2<TaskState> emitter) {
        emitter.c(TaskState.RUNNING);

        // Sends the stored alamp version, or "-1" when none has been stored yet.
        disposables.b(retrofit.b(CdnClientApi.class)
                .checkVersion(CdnClientUtils.getCDNVersionCheckRequestXmlHolder(prefs, "ALAMP_CONFIG", prefs.getString("cdn_data_alamp_enable_version", "-1"), "AndroidH"))
                .E(io.reactivex.rxjava3.android.schedulers.b.c())
                .N(response -> {
                            handleAlampEnableVersion(response);
                        },
                        error -> {
                            onAlampError(emitter, error);
                        },
                        () -> {
                            onAlampComplete(emitter);
                        }));
    }

    private void handleAlampEnableVersion(CdnVersionCheckResponseXmlHolder response) {
        lc.a_2.c( "requestAlampEnableVersionCheck()");
        lc.a_2.f( "  " + response.imageName + ", " + response.imageVer + ", " + response.resultCd);

        // Only resultCd 900 with all four fields non-empty is handled; any other response stores
        // nothing.
        if (response.resultCd == 900 && !TextUtils.isEmpty(response.languageCode) && !TextUtils.isEmpty(response.contents) && !TextUtils.isEmpty(response.imageVer) && !TextUtils.isEmpty(response.cdnUrl)) {
            lc.a_2.f( "  %s ?? %s", Integer.parseInt(response.imageVer), Integer.parseInt(CdnNoticeStore.cdnDataToken));

            // Both sides go through Integer.parseInt, so a non-numeric imageVer or cached value
            // throws NumberFormatException. Example: imageVer "5" against cached "3" proceeds,
            // while "3" against "3" does not.
            if (Integer.parseInt(response.imageVer) > Integer.parseInt(CdnNoticeStore.cdnDataToken)) {
                String[] languageList = response.languageCode.split(";;");
                String[] contentsList = CdnNoticeStore.unescapeHtml(response.contents).split(";;");
                // The version is saved before the contents are checked, so a response with
                // mismatched list lengths still advances the version and is not applied again.
                prefs.edit().putString("cdn_data_alamp_enable_version", response.imageVer).apply();
                CdnNoticeStore.cdnDataToken = response.imageVer;

                // languageCode and contents are paired by index. Example: "en;;ko" with "A;;B"
                // gives en→A and ko→B, while "en;;ko" with just "A" stores nothing.
                if (contentsList.length == languageList.length) {
                    for (int i = 0; i < languageList.length; i++) {

                        // This is a substring match, so any code containing "en" qualifies. If
                        // several entries match, the last parsed flag is the one kept.
                        if (languageList[i].contains("en")) {

                            lc.a_2.e( contentsList[i]);

                            // Quick filter so that only text mentioning "enable" is parsed as
                            // JSON.
                            if (contentsList[i].length() > 0 && contentsList[i].contains("enable")) {
                                try {
                                    JSONObject reader = new JSONObject(contentsList[i]);
                                    // isNull is true for a missing key and for JSON null alike; in
                                    // both cases the stored flag is left unchanged.
                                    if (!reader.isNull("enable")) {
                                        boolean enableFlag = reader.getBoolean("enable");
                                        lc.a_2.e( "enableFlag : %s", Boolean.valueOf(enableFlag));
                                        prefs.edit().putBoolean("cdn_data_alamp_enable_flag", enableFlag).apply();
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON is only logged, and the version saved above
                                    // stays advanced.
                                    lc.a_2.c("json error!");
                                }
                            }
                        }

                    }
                }


            }
        }
    }

    private static void onAlampError(m_2<TaskState> emitter, Throwable error) {
        emitter.c(TaskState.FAIL);
        lc.a_2.g(error);
    }

    /**
     * Runs independently of handleAlampEnableVersion, so it follows even when the response stored
     * nothing.
     */
    private static void onAlampComplete(m_2<TaskState> emitter) {
        emitter.a();
        lc.a_2.f( "onComplete");
    }

    public l_2<TaskState> requestCdnNotice() {
        return l_2.h(emitter -> checkCdnNoticeVersion(emitter));
    }
    private void checkCdnNoticeVersion( m_2<TaskState> emitter) {
        emitter.c(TaskState.RUNNING);

        disposables.b(retrofit.b(CdnClientApi.class)
                .checkVersion(CdnClientUtils.getCDNVersionCheckRequestXmlHolder(prefs, "CDN_NOTICE", prefs.getString("cdn_data_cdn_notice_version", "-1"), "AndroidXH"))
                .E(io.reactivex.rxjava3.android.schedulers.b.c())
                .N(response -> {
                            handleCdnNoticeVersion(emitter, response);
                        },
                        error -> {
                            onCdnNoticeError(emitter, error);
                        },
                        () -> {
                            onCdnNoticeComplete(emitter);
                        }));
    }

    private void handleCdnNoticeVersion(m_2<TaskState> emitter, CdnVersionCheckResponseXmlHolder response) {
        lc.a_2.c( "requestCDNNoticeVersionCheck()");
        lc.a_2.f( "  " + response.imageName + ", " + response.imageVer);

        if (response.resultCd == 900 && !TextUtils.isEmpty(response.languageCode) && !TextUtils.isEmpty(response.contents) && !TextUtils.isEmpty(response.imageVer) && !TextUtils.isEmpty(response.cdnUrl)) {
            lc.a_2.f( "  %s ?? %s", Integer.parseInt(response.imageVer), Integer.parseInt(CdnNoticeStore.cdnDataChecksum));

            // Set for every valid response, even when the version is not newer than the cached
            // one.
            prefs.edit().putBoolean("key_visible_cdn_notice", true).apply();

            if (Integer.parseInt(response.imageVer) > Integer.parseInt(CdnNoticeStore.cdnDataChecksum)) {
                String[] languageList = response.languageCode.split(";;");
                String[] contentsList = CdnNoticeStore.unescapeHtml(response.contents).split(";;");


                prefs.edit().putString("cdn_data_cdn_notice_version", response.imageVer).apply();
                CdnNoticeStore.cdnDataChecksum = response.imageVer;

                // The file download starts before the texts below are stored. It shares this
                // emitter, so its states mix with this check's own.
                downloadCdnNoticeFile(emitter, response.cdnUrl);

                if (contentsList.length == languageList.length) {
                    for (int i = 0; i < languageList.length; i++) {

                        // Each language entry must split into exactly six parts on "\n__ZMS__\n".
                        // String.split drops trailing empty strings, so an entry whose last part
                        // is empty yields fewer than six and is skipped.
                        String[] contentsListBeforeAfter = contentsList[i].split("\n__ZMS__\n");

                        if (contentsListBeforeAfter.length == 6) {
                            lc.a_2.f("language : %s --> cdnNoticePromoTitle : %s", languageList[i], contentsListBeforeAfter[0]);

                            // Keys are the field name plus the language code, e.g.
                            // "cdnNoticePromoTitle" + "en" gives "cdnNoticePromoTitleen".
                            prefs.edit().putString("cdnNoticePromoTitle" + languageList[i], contentsListBeforeAfter[0]).apply();
                            prefs.edit().putString("cdnNoticeNoShow" + languageList[i], contentsListBeforeAfter[1]).apply();
                            prefs.edit().putString("cdnNoticeShowCondition" + languageList[i], contentsListBeforeAfter[2]).apply();
                            prefs.edit().putString("cdnNoticePromoDescription" + languageList[i], contentsListBeforeAfter[3]).apply();
                            prefs.edit().putString("cdnNoticePageTitle" + languageList[i], contentsListBeforeAfter[4]).apply();
                            prefs.edit().putString("cdnNoticePageDescription" + languageList[i], contentsListBeforeAfter[5]).apply();
                        }

                    }
                }
                // apply() updates the in-memory prefs at once, so reloading here already sees the
                // values written above.
                CdnNoticeStore.loadCDNNoticeToStaticHashMap(prefs);
            }
        }
    }

    private static void onCdnNoticeError(m_2<TaskState> emitter, Throwable error) {
        emitter.c(TaskState.FAIL);
        lc.a_2.g(error);
    }

    private static void onCdnNoticeComplete( m_2<TaskState> emitter) {
        emitter.a();
        lc.a_2.f( "onComplete");
    }

    /**
     * A null cdnUrl reports FAIL without any request.
     */
    public void downloadCdnNoticeFile(m_2<TaskState> emitter, String cdnUrl) {
        lc.a_2.c("requestCDNNoticeFile()");

        if (cdnUrl != null) {
            emitter.c(TaskState.RUNNING);

            disposables.b(fileRetrofit.b(CdnClientApi.class)
                    .downloadFirmware(cdnUrl.replace("https://files.vendor.example/servlet/", ""))
                    .P(io.reactivex.rxjava3.schedulers.a_2.b())
                    .N(response -> {
                                downloadCdnNotice(emitter, response);
                            },
                            error -> {
                                onCdnNoticeFileError(emitter, error);
                            },
                            () -> {
                                onCdnNoticeFileComplete(emitter);
                            }));
        } else {
            emitter.c(TaskState.FAIL);
            emitter.a();
        }
    }

    private void downloadCdnNotice(m_2<TaskState> emitter, b0_2<f0_2> response) throws Exception {
        String noticeFile = CdnUtils.saveModelImage(context, "CDN_NOTICE_IMG", response.a(), ".zip");
        // If any of the three conditions holds, this throws and COMPLETE is not reported.
        if (disposables.e() || !response.d() || noticeFile.isEmpty()) {
            throw new Exception("error while downloading");
        }
        emitter.c(TaskState.COMPLETE);
    }

    private static void onCdnNoticeFileError(m_2<TaskState> emitter, Throwable error) {
        lc.a_2.f("error %s", error);
        emitter.c(TaskState.FAIL);
    }

    private void onCdnNoticeFileComplete(m_2<TaskState> emitter) throws IOException {
        // Unzipping happens only on the completion path; an IOException from it propagates out of
        // this handler.
        CdnUtils.unzipCdnNoticeFile(context);
        emitter.a();
    }


    public l_2<ModelFetchState> requestMovieGuide() {
        return l_2.h(emitter -> checkMovieGuideVersion(emitter));
    }

    private void checkMovieGuideVersion(m_2<ModelFetchState> emitter) {
        emitter.c(ModelFetchState.RUNNING);

        disposables.b(retrofit.b(CdnClientApi.class)
                .checkVersion(CdnClientUtils.getCDNVersionCheckRequestXmlHolder(prefs, "MOVIE_GUIDE", prefs.getString("cdn_data_movie_guide_version", "-1"), "AndroidXH"))
                .E(io.reactivex.rxjava3.android.schedulers.b.c())
                .N(response -> {
                            handleMovieGuideVersion(emitter, response);
                        },
                        error -> {
                            onMovieGuideVersionError(emitter, error);
                        },
                        () -> {
                            emitter.a();
                        }));
    }

    private static void onMovieGuideVersionError( m_2<ModelFetchState> emitter, Throwable error) {
        emitter.c(ModelFetchState.FAIL);
        lc.a_2.g(error);
    }

    private void handleMovieGuideVersion( m_2<ModelFetchState> emitter, CdnVersionCheckResponseXmlHolder response) {
        lc.a_2.c( "requestMovieGuideVersionCheck()");
        lc.a_2.f( "  " + response.imageName + ", " + response.imageVer);

        // Unlike the notice checks, only cdnUrl and imageVer are required. A rejected response
        // reports FAIL here, while a valid but not newer version reports no further state.
        if (response.resultCd == 900 && !TextUtils.isEmpty(response.cdnUrl) && !TextUtils.isEmpty(response.imageVer)) {
            lc.a_2.f( "  %s ?? %s", Integer.parseInt(response.imageVer), Integer.parseInt(CdnNoticeStore.cdnDataRegion));

            if (Integer.parseInt(response.imageVer) > Integer.parseInt(CdnNoticeStore.cdnDataRegion)) {
                // The version is saved before the download, so a failed download is not retried
                // until the server offers a higher version.
                prefs.edit().putString("cdn_data_movie_guide_version", response.imageVer).apply();
                CdnNoticeStore.cdnDataRegion = response.imageVer;
                downloadMovieGuideFile(emitter, response.cdnUrl);
            }
        } else {
            emitter.c(ModelFetchState.FAIL);
            emitter.a();
        }
    }


    public void downloadMovieGuideFile( m_2<ModelFetchState> emitter, String cdnUrl) {
        lc.a_2.c( "requestMovieGuideFile()");

        if (cdnUrl != null) {
            emitter.c(ModelFetchState.RUNNING);

            disposables.b(fileRetrofit.b(CdnClientApi.class)
                    .downloadFirmware(cdnUrl.replace("https://files.vendor.example/servlet/", ""))
                    .P(io.reactivex.rxjava3.schedulers.a_2.b())
                    .N(response -> {
                                downloadMovieGuide(emitter, response);
                            },
                            error -> {
                                onMovieGuideError( emitter, error);
                            },
                            () -> {
                                emitter.a();
                            }));
        } else {
            emitter.c(ModelFetchState.FAIL);
            emitter.a();
        }
    }

    private void downloadMovieGuide(m_2<ModelFetchState> emitter, b0_2<f0_2> response) throws Exception {
        String urlFile = CdnUtils.saveGuideUrls(context, response.a());

        // Runs before the success checks below, whenever the saved path contains "movieGuideUrls".
        if (urlFile.contains("movieGuideUrls")) CdnNoticeStore.checkMovieGuideFile(prefs);

        if (disposables.e() || !response.d() || urlFile.isEmpty()) {
            throw new Exception("error while downloading");
        }
        emitter.c(ModelFetchState.COMPLETE);
    }

    private static void onMovieGuideError( m_2<ModelFetchState> emitter, Throwable error) {
        lc.a_2.f( "error %s", error);
        emitter.c(ModelFetchState.FAIL);
    }


    public l_2<DownloadStatus> requestModelImage(SoundbarDevice device) {
        return l_2.h(emitter -> checkModelImageVersion(device, emitter));
    }

    private void checkModelImageVersion(SoundbarDevice device, m_2<DownloadStatus> emitter) {
        // The version request is built from firmwareInfo, so firmwareInfo is created on first use
        // from the serial number.
        if (device.firmwareInfo == null) {
            device.setFirmwareInfo(CdnUtils.buildFirmwareInfo(context, prefs, device.getSerialNumber(), device.ignoreDisable));
        }
        emitter.c(DownloadStatus.RUNNING);
        disposables.b(retrofit.b(CdnClientApi.class)
                .checkVersion(CdnClientUtils.getVersionCheckRequestXmlHolder(device.firmwareInfo))
                .E(io.reactivex.rxjava3.android.schedulers.b.c())
                .M(response -> {
                            handleModelImageVersion(device, emitter, response);
                        },
                        error -> {
                            onModelImageVersionError(emitter, error);
                        }));
    }

    /**
     * Transport errors report FAIL, whereas a server refusal reports REAL_FAIL instead.
     */
    private static void onModelImageVersionError(m_2<DownloadStatus> emitter, Throwable error) {
        emitter.c(DownloadStatus.FAIL);
    }

    private void handleModelImageVersion(SoundbarDevice device, m_2<DownloadStatus> emitter, CdnVersionCheckResponseXmlHolder response) {
        lc.a_2.c( "requestModelImageVersionCheck() %s", response);
        // Stores the result code as text on every response, refusals included.
        device.setCodename(Integer.toString(response.resultCd));
        if (response.resultCd == 900 && !TextUtils.isEmpty(response.cdnUrl)) {
            // Replaces firmwareInfo with the response's URL, version and image fields. This must
            // come before downloadModelImageFile, which reads getCdnURL.
            device.setFirmwareInfo(new DeviceFirmwareInfo(device.firmwareInfo, response.cdnUrl, response.imageVer, response.imageSize, response.imageName, response.reqId, response.imageDir, device.firmwareInfo.isIgnoreDisable(), null));
            downloadModelImageFile(device, emitter);
        } else {
            emitter.c(DownloadStatus.REAL_FAIL);
            emitter.a();
        }
    }

    public void downloadModelImageFile(SoundbarDevice device,  m_2<DownloadStatus> emitter) {
        // Reports FAIL without any request when firmwareInfo or its URL is missing.
        if (device.firmwareInfo != null && device.firmwareInfo.getCdnURL() != null) {
            emitter.c(DownloadStatus.RUNNING);
            disposables.b(fileRetrofit.b(CdnClientApi.class)
                    .downloadFirmware(device.firmwareInfo.getCdnURL().replace("https://files.vendor.example/servlet/", ""))
                    .P(io.reactivex.rxjava3.schedulers.a_2.b())
                    .N(response -> {
                                downloadModelImage(device, emitter, response);
                            },
                            error -> {
                                onModelImageError(emitter, error);
                            },
                            () -> {
                                emitter.a();
                            }));
        } else {
            emitter.c(DownloadStatus.FAIL);
            emitter.a();
        }
    }

    private void downloadModelImage(SoundbarDevice device, m_2<DownloadStatus> emitter, b0_2<f0_2> response) throws Exception {
        String imagePath = CdnUtils.saveModelImage(context, device.firmwareInfo.getModelName(), response.a(), ".png");
        if (disposables.e() || !response.d() || imagePath.isEmpty()) {
            throw new Exception("error while downloading");
        }
        // Two keys are stored per device: the serial number maps to the image path, and
        // "IMAGE_VERSION" plus the serial maps to its version, e.g. serial "S1" gives
        // "IMAGE_VERSIONS1".
        prefs.edit().putString(device.getSerialNumber(), imagePath).apply();
        prefs.edit().putString(MODEL_IMAGE_VERSION_KEY + device.getSerialNumber(), device.firmwareInfo.getImageVersion()).apply();
        emitter.c(DownloadStatus.COMPLETE);
    }

    private static void onModelImageError( m_2<DownloadStatus> emitter, Throwable error) {
        lc.a_2.g(error);
        emitter.c(DownloadStatus.FAIL);
    }


    public l_2<TaskState> requestThinqPostNotice() {
        return l_2.h(emitter -> checkThinqPostNoticeVersion(emitter));
    }

    private void checkThinqPostNoticeVersion(m_2<TaskState> emitter) {
        emitter.c(TaskState.RUNNING);

        disposables.b(retrofit.b(CdnClientApi.class)
                .checkVersion(CdnClientUtils.getCDNVersionCheckRequestXmlHolder(prefs, "THINQ_POST_NOTI", prefs.getString("cdn_data_thinq_post_noti_version", "-1"), "AndroidXH"))
                .E(io.reactivex.rxjava3.android.schedulers.b.c())
                .N(response -> {
                            handleThinqPostNoticeVersion(response);
                        },
                        error -> {
                            onThinqPostError(emitter, error);
                        },
                        () -> {
                            onThinqPostComplete(emitter);
                        }));
    }

    private void handleThinqPostNoticeVersion(CdnVersionCheckResponseXmlHolder response) {
        lc.a_2.c("requestThinQPostNoticeVersionCheck()");
        lc.a_2.f("  " + response.imageName + ", " + response.imageVer + ", " + response.resultCd);

        if (response.resultCd == 900 && !TextUtils.isEmpty(response.languageCode) && !TextUtils.isEmpty(response.contents) && !TextUtils.isEmpty(response.imageVer) && !TextUtils.isEmpty(response.cdnUrl)) {
            lc.a_2.f("  %s ?? %s", Integer.parseInt(response.imageVer), Integer.parseInt(CdnNoticeStore.cdnDataOrigin));

            if (Integer.parseInt(response.imageVer) > Integer.parseInt(CdnNoticeStore.cdnDataOrigin)) {
                String[] languageList = response.languageCode.split(";;");
                String[] contentsList = CdnNoticeStore.unescapeHtml(response.contents).split(";;");
                prefs.edit().putString("cdn_data_thinq_post_noti_version", response.imageVer).apply();
                CdnNoticeStore.cdnDataOrigin = response.imageVer;

                if (contentsList.length == languageList.length) {
                    for (int i = 0; i < languageList.length; i++) {

                        String[] contentsListBeforeAfter = contentsList[i].split("\n__ZMS__\n");
                        lc.a_2.c( "contentsListBeforeAfter.length : %s", contentsListBeforeAfter.length);

                        // Six parts are required, but only parts 0, 1, 3 and 5 are stored; parts 2
                        // and 4 are ignored.
                        if (contentsListBeforeAfter.length == 6) {

                            prefs.edit().putString("thinqPostNoticeTitle" + languageList[i], contentsListBeforeAfter[0]).apply();
                            prefs.edit().putString("thinqPostNoticeShowCondition" + languageList[i], contentsListBeforeAfter[1]).apply();
                            prefs.edit().putString("thinqPostNoticeDescription1" + languageList[i], contentsListBeforeAfter[3]).apply();
                            prefs.edit().putString("thinqPostNoticeDescription3" + languageList[i], contentsListBeforeAfter[5]).apply();
                        }
                    }
                }
                CdnNoticeStore.loadThinQPostNoticeToStaticHashMap2(prefs);
            }
        }
    }

    private static void onThinqPostError(m_2<TaskState> emitter, Throwable error) {
        emitter.c(TaskState.FAIL);
        lc.a_2.g(error);
    }

    private static void onThinqPostComplete(m_2<TaskState> emitter) {
        emitter.a();
        lc.a_2.f("onComplete");
    }


    public l_2<TaskState> requestThinqPreNotice() {
        return l_2.h(emitter -> checkThinqPreNoticeVersion(emitter));
    }

    private void checkThinqPreNoticeVersion(m_2<TaskState> emitter) {
        emitter.c(TaskState.RUNNING);

        disposables.b(retrofit.b(CdnClientApi.class)
                .checkVersion(CdnClientUtils.getCDNVersionCheckRequestXmlHolder(prefs, "THINQ_PRE_NOTI", prefs.getString("cdn_data_thinq_noti_version", "-1"), "AndroidXH"))
                .E(io.reactivex.rxjava3.android.schedulers.b.c())
                .N(response -> {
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
        lc.a_2.c("requestThinQPreNoticeVersionCheck()");
        lc.a_2.f("  " + response.imageName + ", " + response.imageVer + ", " + response.resultCd);

        if (response.resultCd == 900 && !TextUtils.isEmpty(response.languageCode) && !TextUtils.isEmpty(response.contents) && !TextUtils.isEmpty(response.imageVer) && !TextUtils.isEmpty(response.cdnUrl)) {
            lc.a_2.f("  %s ?? %s", Integer.parseInt(response.imageVer), Integer.parseInt(CdnNoticeStore.cdnDataSource));

            if (Integer.parseInt(response.imageVer) > Integer.parseInt(CdnNoticeStore.cdnDataSource)) {
                String[] languageList = response.languageCode.split(";;");
                String[] contentsList = CdnNoticeStore.unescapeHtml(response.contents).split(";;");
                prefs.edit().putString("cdn_data_thinq_noti_version", response.imageVer).apply();
                CdnNoticeStore.cdnDataSource = response.imageVer;

                if (contentsList.length == languageList.length) {
                    for (int i = 0; i < languageList.length; i++) {

                        String[] contentsListBeforeAfter = contentsList[i].split("\n__ZMS__\n");
                        lc.a_2.c( "contentsListBeforeAfter.length : %s", contentsListBeforeAfter.length);

                        // All six parts are stored here, unlike the post notice, which keeps only
                        // four.
                        if (contentsListBeforeAfter.length == 6) {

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

    private static void onThinqPreError(m_2<TaskState> emitter, Throwable error) {
        emitter.c(TaskState.FAIL);
        lc.a_2.g(error);
    }

    private static void onThinqPreComplete(m_2<TaskState> emitter) {
        emitter.a();
        lc.a_2.f("onComplete");
    }


    public l_2<UpdateState> requestUpdateNotice() {
        return l_2.h(emitter -> checkUpdateNoticeVersion(emitter));
    }

    private void checkUpdateNoticeVersion(m_2<UpdateState> emitter) {
        emitter.c(UpdateState.RUNNING);

        disposables.b(retrofit.b(CdnClientApi.class)
                .checkVersion(CdnClientUtils.getCDNVersionCheckRequestXmlHolder(prefs, "UPDATE_NOTI", prefs.getString("cdn_data_update_noti_version", "-1"), "AndroidXH"))
                .E(io.reactivex.rxjava3.android.schedulers.b.c())
                .N(response -> {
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
        lc.a_2.c("requestUpdateNotiVersionCheck()");
        lc.a_2.f("  " + response.imageName + ", " + response.imageVer);

        // Unlike the other notices, cdnUrl is not required and no file is downloaded.
        if (response.resultCd == 900 && !TextUtils.isEmpty(response.languageCode) && !TextUtils.isEmpty(response.contents) && !TextUtils.isEmpty(response.imageVer)) {
            lc.a_2.f("  %s ?? %s", Integer.parseInt(response.imageVer), Integer.parseInt(CdnNoticeStore.cdnDataVersion));

            if (Integer.parseInt(response.imageVer) > Integer.parseInt(CdnNoticeStore.cdnDataVersion)) {
                String[] languageList = response.languageCode.split(";;");
                String[] contentsList = CdnNoticeStore.unescapeHtml(response.contents).split(";;");
                prefs.edit().putString("cdn_data_update_noti_version", response.imageVer).apply();
                CdnNoticeStore.cdnDataVersion = response.imageVer;

                if (contentsList.length == languageList.length) {
                    for (int i = 0; i < languageList.length; i++) {

                        String[] contentsListBeforeAfter = contentsList[i].split("\n__ZMS__\n");

                        // Each language entry needs exactly four parts, stored in order as before,
                        // after, model and description.
                        if (contentsListBeforeAfter.length == 4) {
                            prefs.edit().putString("updateNotiBefore" + languageList[i], contentsListBeforeAfter[0]).apply();
                            prefs.edit().putString("updateNotiAfter" + languageList[i], contentsListBeforeAfter[1]).apply();
                            prefs.edit().putString("updateNotiModel" + languageList[i], contentsListBeforeAfter[2]).apply();
                            prefs.edit().putString("updateNotiDescription" + languageList[i], contentsListBeforeAfter[3]).apply();
                        }
                    }
                }
                CdnNoticeStore.loadUpdateNotiToStaticHashMap(prefs);
            }
        }
    }

    private static void onUpdateNoticeError( m_2<UpdateState> emitter, Throwable error) {
        emitter.c(UpdateState.FAIL);
        lc.a_2.g(error);
    }

    private static void onUpdateNoticeComplete( m_2<UpdateState> emitter) {
        emitter.a();
        lc.a_2.f("onComplete");
    }

}
