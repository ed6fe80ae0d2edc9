/*
 * Looks up a device's manual through a JSON web service and turns the reply into something the UI
 * can open: a web link, a cached or freshly downloaded PDF exposed through a FileProvider URI, or
 * an UNKNOWN placeholder. getManualUri expands the model name through SalesModelNameFixInfo, posts
 * the request with a Gson-backed Retrofit client and picks one entry from the reply;
 * checkManualFileType then acts on that entry's file type and fills in its result type and URI.
 * Downloaded PDFs share one folder under the app's files directory with deletePdfFile and
 * checkPdfExists, and each save clears that folder first, so a new download replaces what was
 * cached. The Retrofit call adapter is created synchronous, so the HTTP work and the file write
 * run on whichever thread subscribes.
 */
package com.lge.media.lgsoundbar.setting.manualdownload.gscs;

import app.debuglog.DebugLogEntry;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.label.OwnersManualStatus;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import app.debuglog.AppDebugFileLogHelper;

public class GscsClientUtils {
    /**
     * Base URL for both Retrofit clients; downloadPdf also strips it from manual URLs so they
     * resolve as paths relative to it.
     */
    private static final String BASE_URL = "https://manuals.example/gscs/gateway/thinq/1.0/ManualList/";
    /**
     * Folder name with slashes on both sides, so it can be appended directly to getFilesDir() in
     * string concatenation or passed as a child name to new File(parent, child).
     */
    public static final String MANUAL_PDF_DIR = "/manual_pdf/";
    /**
     * Dialog kinds a GscsDownloadProgressListener is asked to show; the code here only ever passes
     * MANUAL_DOWNLOAD.
     */
    public enum DialogType {
        HELP_GUIDE,
        MANUAL_DOWNLOAD,
        GLOBAL_LINK
    }

    /**
     * Emits exactly one ManualsInfo per reply, never an error for an empty result: either the
     * chosen online or owner's manual entry, or an UNKNOWN placeholder with an empty URL. Entries
     * are scanned in reply order, holders first and then each holder's manual list, so the order
     * the service returns decides which entry wins. The result carries the context and country
     * code so checkManualFileType can build file paths and apply its country rule later.
     */
    public static Observable<ManualsInfo> getManualUri(@NonNull Context context, String countryCode, String languageCode, String modelName) {
        // Only the model name is upper-cased; the country code is passed on as given, and
        // SalesModelNameFixInfo matches countries case-sensitively against upper-case codes.
        final String fixedModelName = modelName.toUpperCase();
        return requestManualInfo(countryCode, languageCode, fixedModelName)
                .map(gscsResponseJsonHolders -> {
                    Timber.d("getManualUri() response size = %s", gscsResponseJsonHolders.size());
                    ManualsInfo selectedManualsInfo = null;
                    // An empty reply skips the scan and yields the UNKNOWN placeholder directly.
                    if (gscsResponseJsonHolders.size() > 0) {
                        for (GscsResponseJsonHolder gscsResponseJsonHolder : gscsResponseJsonHolders) {
                            Timber.i("  salesModelCode : %s // factoryModelCode : %s", gscsResponseJsonHolder.salesModelCode, gscsResponseJsonHolder.factoryModelCode);
                            for (GscsManualsInfo manualsInfo : gscsResponseJsonHolder.manualsInfoList) {
                                Timber.i("    manualCode : %s // manualName : %s", manualsInfo.manualCode, manualsInfo.manualName);
                                Timber.i("    fileType : %s // url : %s", manualsInfo.fileType, manualsInfo.url);
                                Timber.i("    updateDate : %s // language : %s", manualsInfo.updateDate, manualsInfo.language);
                                // An entry qualifies only when it is not excluded by the SC9S
                                // rule, has a known manual code and file type, and has a non-empty
                                // URL; anything else is logged and ignored.
                                if (!isSC9SAndCountryInButModelCodeNotIN(gscsResponseJsonHolder.salesModelCode, countryCode, fixedModelName)
                                        && ManualsInfo.ManualCode.getManualCode(manualsInfo.manualCode) != ManualsInfo.ManualCode.UNKNOWN
                                        && ManualsInfo.FileType.getFileType(manualsInfo.fileType) != ManualsInfo.FileType.UNKNOWN
                                        && !manualsInfo.url.isEmpty()) {
                                    // An online manual always replaces the current choice, even a
                                    // PDF owner's manual picked earlier.
                                    if (ManualsInfo.ManualCode.getManualCode(manualsInfo.manualCode) == ManualsInfo.ManualCode.ONLINE_MANUAL) {
                                        selectedManualsInfo = new ManualsInfo(context,
                                                countryCode,
                                                ManualsInfo.ManualCode.getManualCode(manualsInfo.manualCode),
                                                ManualsInfo.FileType.getFileType(manualsInfo.fileType),
                                                manualsInfo.url);
                                        if (selectedManualsInfo.getFileType() == ManualsInfo.FileType.PDF) {
                                            // Cache name built from the reply, e.g.
                                            // factoryModelCode "ABC", language "en", updateDate
                                            // "7" gives "ABC_en_7.pdf"; checkManualFileType looks
                                            // for this exact name on disk.
                                            selectedManualsInfo.setPdfFileName(gscsResponseJsonHolder.factoryModelCode + "_"
                                                    + manualsInfo.language + "_" + manualsInfo.updateDate + ".pdf");
                                        }
                                        // Outside the isLastGetManual countries the first
                                        // qualifying online manual ends the scan; inside them
                                        // scanning continues so a later qualifying entry can take
                                        // its place.
                                        if (!isLastGetManual(countryCode)) {
                                            return selectedManualsInfo;
                                        }
                                    } else if (selectedManualsInfo == null || (isLastGetManual(countryCode) && selectedManualsInfo.getFileType() != ManualsInfo.FileType.HTML)) {
                                        // Known manual codes other than online and owner's manual
                                        // pass the filter but never become the choice.
                                        if (ManualsInfo.ManualCode.getManualCode(manualsInfo.manualCode) == ManualsInfo.ManualCode.OWNERS_MANUAL) {
                                            selectedManualsInfo = new ManualsInfo(context,
                                                    countryCode,
                                                    ManualsInfo.ManualCode.getManualCode(manualsInfo.manualCode),
                                                    ManualsInfo.FileType.getFileType(manualsInfo.fileType),
                                                    manualsInfo.url);
                                            if (selectedManualsInfo.getFileType() == ManualsInfo.FileType.PDF) {
                                                selectedManualsInfo.setPdfFileName(gscsResponseJsonHolder.factoryModelCode + "_"
                                                        + manualsInfo.language + "_" + manualsInfo.updateDate + ".pdf");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // No qualifying entry at all yields the same UNKNOWN placeholder as an
                        // empty reply; its empty URL makes checkManualFileType return UNKNOWN as
                        // well.
                        if (selectedManualsInfo == null) {
                            selectedManualsInfo = new ManualsInfo(context,
                                    countryCode,
                                    ManualsInfo.ManualCode.UNKNOWN,
                                    ManualsInfo.FileType.UNKNOWN,
                                    "");
                        }
                        return selectedManualsInfo;
                    } else {
                        return new ManualsInfo(context,
                                countryCode,
                                ManualsInfo.ManualCode.UNKNOWN,
                                ManualsInfo.FileType.UNKNOWN,
                                "");
                    }
                });
    }

    /**
     * Turns a chosen ManualsInfo into an openable result: HTML gives the URL itself, PDF gives a
     * FileProvider URI to a cached or newly downloaded file, no viewer gives NO_PDF_VIEWER, and
     * every other case gives a fresh UNKNOWN ManualsInfo. The input object is mutated and
     * re-emitted on the HTML, cached and downloaded paths, so callers holding it see the result
     * fields change.
     */
    public static Observable<ManualsInfo> checkManualFileType(@NonNull ManualsInfo manualsInfo, @NonNull GscsDownloadProgressListener gscsDownloadProgressListener) {
        if (!manualsInfo.getUrl().isEmpty()) {
            switch (manualsInfo.getFileType()) {
                case HTML:
                    Timber.i("    --> HTML");
                    // The HTML result is the manual URL parsed as a Uri; nothing is fetched.
                    return Observable.just(manualsInfo)
                            .map(p -> {
                                p.setResultType(ManualsInfo.ResultType.HTML);
                                p.setResultUri(Uri.parse(p.getUrl()));
                                return p;
                            });
                case PDF:
                    Timber.i("    --> PDF");
                    // A country code of "cn" in any case gets UNKNOWN; no viewer check or download
                    // is attempted.
                    if (!manualsInfo.getCountryCode().equalsIgnoreCase("cn")) {
                        // Same location the FileProvider URI is built from below, so the existence
                        // check and the shared file agree.
                        String pdfFullPathFileName = manualsInfo.getContext().getFilesDir() + MANUAL_PDF_DIR + manualsInfo.getPdfFileName();
                        File pdfFile = new File(pdfFullPathFileName);
                        // The listener decides first whether a PDF viewer is available; when it is
                        // not, neither cache nor network is touched.
                        if (gscsDownloadProgressListener.preCheckPDFViewer()) {
                            // A file with the exact cached name is reused without any network
                            // request and reported as PDF_CHOOSER rather than PDF_DOWNLOAD.
                            if (pdfFile.exists()) {
                                return Observable.just(manualsInfo)
                                        .map(p -> {
                                            p.setResultType(ManualsInfo.ResultType.PDF_CHOOSER);
                                            File folder = new File(p.getContext().getFilesDir(), MANUAL_PDF_DIR);
                                            File pdf = new File(folder, p.getPdfFileName());
                                            // FileProvider.getUriForFile throws
                                            // IllegalArgumentException if this authority is not
                                            // declared for the app or the file lies outside the
                                            // paths that provider exposes.
                                            p.setResultUri(FileProvider.getUriForFile(p.getContext(), "com.lge.media.lgsoundbar.provider", pdf));
                                            return p;
                                        });
                            } else {
                                String fullPathFileName = manualsInfo.getContext().getFilesDir() + MANUAL_PDF_DIR + manualsInfo.getPdfFileName();
                                AppDebugFileLogHelper.INSTANCE.write(manualsInfo.getContext(), new DebugLogEntry("ManualDownloadAdapter", "checkManualFileType", new OwnersManualStatus(OwnersManualStatus.OwnersManualEvent.PROCESS_PDF_DOWNLOAD, "-"), manualsInfo.getUrl()));
                                // The request is made when this Observable is subscribed, and the
                                // body is saved inside map, so the file write happens on the
                                // thread that delivers the response.
                                return downloadPdf(manualsInfo.getUrl())
                                        .map(p -> {
                                            // The download dialog is requested before saving
                                            // starts and again after a successful save, so the
                                            // listener sees both calls on success.
                                            gscsDownloadProgressListener.showManualDownloadDialog(DialogType.MANUAL_DOWNLOAD);
                                            // saveToPdfFile clears the whole folder before
                                            // writing, so a cached manual of another model is lost
                                            // even if this save later fails.
                                            String saveFileName = saveToPdfFile(manualsInfo.getContext(), manualsInfo.getPdfFileName(), p.body(), gscsDownloadProgressListener);
                                            File downloadedPdf = null;
                                            // Success needs both an HTTP 2xx response and a
                                            // non-empty name, which saveToPdfFile returns only
                                            // when the byte count matched or the length was
                                            // unknown.
                                            if (p.isSuccessful() && !saveFileName.isEmpty()) {
                                                gscsDownloadProgressListener.showManualDownloadDialog(DialogType.MANUAL_DOWNLOAD);
                                                // The file is checked again at the string path; if
                                                // it is missing the result is UNKNOWN even though
                                                // the HTTP call and save succeeded.
                                                File downloadedPdfFile = new File(fullPathFileName);
                                                if (downloadedPdfFile.exists()) {
                                                    manualsInfo.setResultType(ManualsInfo.ResultType.PDF_DOWNLOAD);
                                                    File folder = new File(manualsInfo.getContext().getFilesDir(), MANUAL_PDF_DIR);
                                                    downloadedPdf = new File(folder, saveFileName);
                                                } else {
                                                    return new ManualsInfo(manualsInfo.getContext(),
                                                            manualsInfo.getCountryCode(),
                                                            ManualsInfo.ManualCode.UNKNOWN,
                                                            ManualsInfo.FileType.UNKNOWN,
                                                            "");
                                                }
                                            } else {
                                                // On an HTTP error or a failed save an UNKNOWN
                                                // ManualsInfo is emitted, and a partial file left
                                                // by a save that failed on length is removed.
                                                if (!p.isSuccessful()) {
                                                    // Only HTTP failures are written to the debug log; a
                                                    // failed save with a successful response is not
                                                    // logged here.
                                                    AppDebugFileLogHelper.INSTANCE.write(manualsInfo.getContext(), new DebugLogEntry("ManualDownloadAdapter", "checkManualFileType", new OwnersManualStatus(OwnersManualStatus.OwnersManualEvent.PDF_DOWNLOAD_FAIL, "-"), manualsInfo.getUrl()));
                                                }
                                                new File(fullPathFileName).delete();
                                                return new ManualsInfo(manualsInfo.getContext(),
                                                        manualsInfo.getCountryCode(),
                                                        ManualsInfo.ManualCode.UNKNOWN,
                                                        ManualsInfo.FileType.UNKNOWN,
                                                        "");
                                            }
                                            // The URI points at the name saveToPdfFile returned,
                                            // which equals the name from getManualUri whenever
                                            // this line is reached.
                                            manualsInfo.setResultUri(FileProvider.getUriForFile(manualsInfo.getContext(), "com.lge.media.lgsoundbar.provider", downloadedPdf));
                                            return manualsInfo;
                                        });
                            }
                        } else {
                            Timber.i("    --> NO PDF VIEWER");
                            return Observable.just(manualsInfo)
                                    .map(p -> {
                                        p.setResultType(ManualsInfo.ResultType.NO_PDF_VIEWER);
                                        // The URI is a fixed marker string, not a real location;
                                        // callers should branch on the result type.
                                        p.setResultUri(Uri.parse("no pdf viewer"));
                                        return p;
                                    });
                        }
                    } else {
                        return Observable.just(manualsInfo)
                                .map(p -> new ManualsInfo(p.getContext(),
                                p.getCountryCode(),
                                ManualsInfo.ManualCode.UNKNOWN,
                                ManualsInfo.FileType.UNKNOWN,
                                ""));
                    }
                // Any file type other than HTML or PDF, including UNKNOWN, becomes a fresh UNKNOWN
                // ManualsInfo.
                default:
                    Timber.i("    --> FAIL");
                    return Observable.just(manualsInfo)
                            .map(p -> new ManualsInfo(p.getContext(),
                            p.getCountryCode(),
                            ManualsInfo.ManualCode.UNKNOWN,
                            ManualsInfo.FileType.UNKNOWN,
                            ""));
            }
        } else {
            // An empty URL short-circuits before the file type is looked at, so the placeholder
            // from getManualUri always ends here.
            return Observable.just(manualsInfo)
                    .map(p -> new ManualsInfo(p.getContext(),
                    p.getCountryCode(),
                    ManualsInfo.ManualCode.UNKNOWN,
                    ManualsInfo.FileType.UNKNOWN,
                    ""));
        }
    }

    /**
     * Streams the body into the manual folder in 4096-byte chunks, reports percent progress to the
     * listener, and returns the file name on success or "" on a null body, a zero length, an I/O
     * error or a length mismatch. The return value is the only failure signal; callers treat "" as
     * failure.
     */
    private static String saveToPdfFile(Context context, String pdfFileName, ResponseBody body, GscsDownloadProgressListener gscsDownloadProgressListener) {
        Timber.d("saveToPdfFile()");
        if (body == null) return "";
        String downloadedFileName = pdfFileName;
        int count = 0;
        byte[] data = new byte[4096];
        // contentLength() reads the Content-Length header, so a chunked body reports -1 here.
        long fileSize = body.contentLength();
        long fileSizeDownloaded = 0;
        long progressBarCount = 0;

        // Both early returns come before the folder is cleared, so an existing cached manual
        // survives them. An unknown length is reported by OkHttp as -1 and gets past this check.
        if (fileSize == 0) {
            return "";
        }

        // Same length read again; it is the divisor for both progress values below.
        long total = body.contentLength();
        File folder = new File(context.getFilesDir().getPath() + MANUAL_PDF_DIR);
        if (!folder.exists())
            folder.mkdirs();

        // Every file in the folder is removed right before writing, including an older copy under
        // the same name.
        deletePdfFile(context, false);
        File downloadedPdf = new File(folder, pdfFileName);

        // try-with-resources closes both streams on success and on an exception, so the file
        // handle is released before the caller checks the file.
        try (InputStream bis = body.byteStream();
             OutputStream output = new FileOutputStream(downloadedPdf)) {
            while ((count = bis.read(data)) != -1) {
                output.write(data, 0, count);

                fileSizeDownloaded += count;
                // progress in tenths, logged only when it advances
                long currentProgressBarCount = (fileSizeDownloaded * 10) / total;
                if (currentProgressBarCount > progressBarCount) {
                    Timber.i("save to pdf %d percent : %d / %d", currentProgressBarCount * 10, fileSizeDownloaded, total);
                    progressBarCount = currentProgressBarCount;
                }
                // Listener progress in whole percent, truncated: with total 50000 and two chunks
                // read (8192 bytes) it reports 16, while the tenths counter above logs 10 percent
                // once.
                gscsDownloadProgressListener.onDownloading((int) ((double) fileSizeDownloaded / (double) total * 100d));
            }
            output.flush();

            // A short or over-long body of known length returns "", although the written file
            // stays on disk.
            if (total != -1 && total != fileSizeDownloaded) {
                downloadedFileName = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return downloadedFileName;
    }

    /**
     * Clears the manual folder, creating it first if absent; when called from the UI it also
     * writes a download-cancel event to the debug log before deleting.
     */
    public static void deletePdfFile(Context context, boolean isFromUI) {
        Timber.d("deletePdfFile()");
        if (isFromUI) {
            AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry("ManualDownloadAdapter", "deletePdfFile+isFromUI", new OwnersManualStatus(OwnersManualStatus.OwnersManualEvent.PDF_DOWNLOAD_CANCEL, "-"), "-"));
        }

        File folder = new File(context.getFilesDir().getPath() + MANUAL_PDF_DIR);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // listFiles returns null on an I/O error, which is treated the same as an empty folder.
        File[] filesFiltered = folder.listFiles();
        if (filesFiltered != null && filesFiltered.length > 0) {
            for (File file : filesFiltered) {
                Timber.v("%s delete", file.getName());
                // The delete result is not checked; a non-empty subfolder would not be removed by
                // this call.
                file.delete();
            }
        }
    }

    /**
     * Reports whether any activity can handle ACTION_VIEW for the application/pdf MIME type; a
     * null context returns false.
     */
    public static boolean checkPdfViewer(Context context) {
        Timber.d("checkPdfViewer()");
        boolean isPdfViewerExist = false;
        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            PackageManager packageManager = context.getPackageManager();
            intent.setType("application/pdf");
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

            if (list.size() > 0) {
                isPdfViewerExist = true;
            }
        } else {
            Timber.i("   error");
        }
        return isPdfViewerExist;
    }

    /**
     * Reports whether any cached manual file name contains the device name, after a leading "D" is
     * dropped; a null or empty name returns false. Example: "DSP7Y" becomes "SP7Y" and matches a
     * file whose name contains "SP7Y".
     */
    public static boolean checkPdfExists(Context context, String deviceName) {
        Timber.d("checkPdfExists()");

        if (deviceName == null || deviceName.equalsIgnoreCase("")) {
            Timber.i("  deviceName error...");
        } else {
            // Only an upper-case "D" at the start is stripped, and only once.
            if (deviceName.charAt(0)=='D') {
                Timber.i("  D removed...");
                deviceName = deviceName.substring(1);
            }
            final String deviceNameLine = deviceName;
            String filePath = context.getFilesDir() + MANUAL_PDF_DIR;
            Timber.i(filePath);
            File dir = new File(filePath);
            // Plain substring match: "SP7" also matches a file whose name contains "SP7Y".
            String[] list = dir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.contains(deviceNameLine);
                }
            });

            // dir.list returns null when the folder does not exist or cannot be read, which is
            // reported as no file.
            if (list != null) {
                if (list.length > 0) {
                    return true;
                } else {
                    Timber.i("  %s file null", deviceNameLine);
                    return false;
                }
            } else {
                Timber.i("  %s filesFiltered null", deviceNameLine);
                return false;
            }
        }
        return false;
    }

    /**
     * Client for raw downloads: no converter, so responses stay ResponseBody, and every response
     * body is wrapped by the download interceptor. A new OkHttpClient is built on each call.
     */
    private static Retrofit getRetrofit() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(getDownloadInterceptor());

        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .client(builder.build())
                .build();
    }

    /**
     * Client for the JSON manual lookup: the given converter handles request and response bodies,
     * without the download interceptor.
     */
    private static Retrofit getRetrofit(Converter.Factory converter) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(converter)
                .baseUrl(BASE_URL)
                .client(builder.build())
                .build();
    }

    /**
     * Replaces each response body with a GscsDownloadProgressResponseBody around the original,
     * keeping status and headers from the original response.
     */
    private static Interceptor getDownloadInterceptor() {
        return chain -> {
            final okhttp3.Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .body(new GscsDownloadProgressResponseBody(originalResponse.body()))
                    .build();
        };
    }

    private static HttpLoggingInterceptor getLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    /**
     * When the URL starts with BASE_URL the prefix is removed so the rest resolves against it; any
     * other URL is passed on unchanged.
     */
    public static Observable<Response<ResponseBody>> downloadPdf(String url) {
        return getRetrofit()
                .create(GscsClientApi.class)
                .downloadPdf(url.replace(BASE_URL, ""));
    }

    /**
     * Sends one lookup for all sales model names chosen for the model and country. Example: "SP2"
     * with "US" sends {"SP2", "SPM2"}, "SP2" with "FR" sends {"SP2"}, and a name with no table
     * entry is sent alone.
     */
    public static Observable<List<GscsResponseJsonHolder>> requestManualInfo(String country, String lang, String salesModelName) {
        Timber.d("requestManualInfo() %s", salesModelName);
        String selectedSalesModelNameArray[] = SalesModelNameFixInfo.getSalesModelNameArray(salesModelName, country);
        return getRetrofit(GsonConverterFactory.create())
                .create(GscsClientApi.class)
                .requestGscsManualInfo(getRequestGscsManualJsonHolder(country, lang, selectedSalesModelNameArray != null ? selectedSalesModelNameArray : new String[]{salesModelName}));
    }

    /**
     * Fills the request only when country, language and at least one model name are present;
     * otherwise an empty holder is returned and sent as is.
     */
    private static GscsRequestJsonHolder getRequestGscsManualJsonHolder(String countryCode, String languageCode, String[] salesModelNameArray) {
        GscsRequestJsonHolder gscsRequestJsonHolder = new GscsRequestJsonHolder();
        if (!countryCode.isEmpty() && !languageCode.isEmpty() && salesModelNameArray.length > 0) {
            gscsRequestJsonHolder.salesModel = Arrays.asList(salesModelNameArray);
            gscsRequestJsonHolder.country = countryCode;
            gscsRequestJsonHolder.language = languageCode;
            gscsRequestJsonHolder.suffixType = "N";
            Timber.i(gscsRequestJsonHolder.salesModel + ",  "
                    + gscsRequestJsonHolder.country + ",  "
                    + gscsRequestJsonHolder.language + ",  "
                    + gscsRequestJsonHolder.suffixType);
        }
        return gscsRequestJsonHolder;
    }

    /**
     * Table mapping a base model name and country to the sales model names sent in the lookup. An
     * entry with an empty country list is the default for its base name; entries with countries
     * override it for those countries.
     */
    public enum SalesModelNameFixInfo {
        SP11RA("SP11RA", new ArrayList<String>(), new String[]{"SP11RA"}),
        DSP11RA("SP11RA", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSP11RA"}),
        SP9YA("SP9YA", new ArrayList<String>(), new String[]{"SP9YA"}),
        DSP9YA("SP9YA", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSP9YA"}),
        SP8YA("SP8YA", new ArrayList<String>(), new String[]{"SP8YA"}),
        DSP8YA("SP8YA", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSP8YA"}),
        SP7Y("SP7Y", new ArrayList<String>(), new String[]{"SP7Y"}),
        SP60Y("SP7Y", new ArrayList<String>() {{
            add("AU");
        }}, new String[]{"SP60Y"}),
        DSP7Y("SP7Y", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSP7Y"}),
        SP7("SP7", new ArrayList<String>(), new String[]{"SP7"}),
        DSP7("SP7", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSP7"}),
        SPD7Y("SPD7Y", new ArrayList<String>(), new String[]{"SPD7Y"}),
        SP70Y("SPD7Y", new ArrayList<String>() {{
            add("AU");
        }}, new String[]{"SP70Y"}),
        DSPD7Y("SPD7Y", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSPD7Y"}),
        SP2("SP2", new ArrayList<String>(), new String[]{"SP2"}),
        SP2_US("SP2", new ArrayList<String>() {{
            add("US");
        }}, new String[]{"SP2", "SPM2"}),
        DSP2("SP2", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSP2"}),
        SP2W("SP2W", new ArrayList<String>(), new String[]{"SP2W"}),
        SP2W_US("SP2W", new ArrayList<String>() {{
            add("US");
        }}, new String[]{"SP2W", "SPM2W"}),
        DSP2W("SP2W", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSP2W"}),
        QP5("QP5", new ArrayList<String>(), new String[]{"QP5"}),
        DQP5("QP5", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DQP5"}),
        QP5W("QP5W", new ArrayList<String>(), new String[]{"QP5W"}),

        DQP5W("QP5W", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DQP5W"}),
        QP5BE("QP5BE", new ArrayList<String>(), new String[]{"QP5BE"}),
        DQP5BE("QP5BE", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DQP5BE"}),
        G1("G1", new ArrayList<String>(), new String[]{"G1"}),
        DG1("G1", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DG1"}),
        S95QR("S95QR", new ArrayList<String>(), new String[]{"S95QR"}),
        DS95QR("S95QR", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS95QR"}),

        S90QY("S90QY", new ArrayList<String>(), new String[]{"S90QY"}),
        DS90QY("S90QY", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS90QY"}),

        S80QR("S80QR", new ArrayList<String>(), new String[]{"S80QR"}),
        DS80QR("S80QR", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS80QR"}),

        S80QY("S80QY", new ArrayList<String>(), new String[]{"S80QY"}),
        DS80QY("S80QY", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS80QY"}),

        S75QR("S75QR", new ArrayList<String>(), new String[]{"S75QR"}),
        DS75QR("S75QR", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS75QR"}),

        S75Q("S75Q", new ArrayList<String>(), new String[]{"S75Q"}),
        DS75Q("S75Q", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS75Q"}),

        SH7Q("SH7Q", new ArrayList<String>(), new String[]{"SH7Q"}),
        DSH7Q("SH7Q", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSH7Q"}),

        S65Q("S65Q", new ArrayList<String>(), new String[]{"S65Q"}),
        DS65Q("S65Q", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS65Q"}),

        S60Q("S60Q", new ArrayList<String>(), new String[]{"S60Q"}),
        DS60Q("S60Q", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS60Q"}),

        S40Q("S40Q", new ArrayList<String>(), new String[]{"S40Q"}),
        DS40Q("S40Q", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS40Q"}),
        SPQ8S("SPQ8S", new ArrayList<String>(), new String[]{"SPQ8-S"}),
        SC9S("SC9S", new ArrayList<String>(), new String[]{"SC9S"}),
        SE6S("SE6S", new ArrayList<String>(), new String[]{"SE6S"}),
        S95QS("S95QS", new ArrayList<String>(), new String[]{"S95QS"});

        /**
         * Lookup key compared ignoring case; several entries share one base name.
         */
        private final String baseModelName;
        /**
         * Upper-case country codes; an empty list marks the default entry for the base name.
         */
        private final List<String> countryCodeList;
        /**
         * Names sent in the request, which may differ from the base name, e.g. SPQ8S sends
         * "SPQ8-S".
         */
        private final String[] salesModelNameArray;

        SalesModelNameFixInfo(String baseModelName, List<String> countryCodeList, String[] salesModelNameArray) {
            this.baseModelName = baseModelName;
            this.countryCodeList = countryCodeList;
            this.salesModelNameArray = salesModelNameArray;
        }

        /**
         * Two passes: first an entry whose base name matches and whose country list holds the
         * exact country code, then the default entry with an empty list; null when the base name
         * is absent. Example: "SP7Y" with "AU" gives {"SP60Y"}, with "DE" gives {"DSP7Y"}, and
         * with "au" gives {"SP7Y"} because the country match is case-sensitive.
         */
        public static String[] getSalesModelNameArray(String baseModelName, String countryCode) {
            for (SalesModelNameFixInfo salesModelNameFixInfo : SalesModelNameFixInfo.values()) {
                if (salesModelNameFixInfo.baseModelName.equalsIgnoreCase(baseModelName) && salesModelNameFixInfo.countryCodeList.contains(countryCode)) {
                    return salesModelNameFixInfo.salesModelNameArray;
                }
            }

            for (SalesModelNameFixInfo salesModelNameFixInfo : SalesModelNameFixInfo.values()) {
                if (salesModelNameFixInfo.baseModelName.equalsIgnoreCase(baseModelName) && salesModelNameFixInfo.countryCodeList.size() == 0) {
                    return salesModelNameFixInfo.salesModelNameArray;
                }
            }

            return null;
        }

    }

    /**
     * True for five listed country codes, compared ignoring case; in getManualUri these countries
     * keep scanning past the first online manual so a later entry can replace it.
     */
    public static boolean isLastGetManual(String countryCode) {
        return countryCode.equalsIgnoreCase("NO")
                || countryCode.equalsIgnoreCase("DK")
                || countryCode.equalsIgnoreCase("SE")
                || countryCode.equalsIgnoreCase("FI")
                || countryCode.equalsIgnoreCase("IS");
    }

    /**
     * True only when the requested model is SC9S, the country is "in", both ignoring case, and the
     * reply's sales model code lacks "IN". getManualUri then skips that entry; e.g. code "SC9S"
     * with country "IN" is skipped, while a code containing "IN" is kept.
     */
    public static boolean isSC9SAndCountryInButModelCodeNotIN(String modelCode, String countryCode, String salesModelName) {
        // Unlike the other two tests this contains check is case-sensitive, so a lower-case "in"
        // in the code does not count.
        boolean isModelListContainsIN = modelCode.contains("IN");
        boolean countryIsIN = countryCode.equalsIgnoreCase("in");
        boolean sc9SCheck = salesModelName.equalsIgnoreCase("sc9s");

        boolean isSC9SAndCountryInButModelCodeNotIN = !isModelListContainsIN && countryIsIN && sc9SCheck;
        Timber.d("isSC9SAndCountryInButModelCodeNotIN = %s (%s %s %s)", isSC9SAndCountryInButModelCodeNotIN, modelCode, countryCode, salesModelName);

        return isSC9SAndCountryInButModelCodeNotIN;
    }
}
