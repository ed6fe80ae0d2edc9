/*
 * Looks up owner's manuals for a device model over HTTP, chooses one entry from the reply, and
 * turns it into a result the caller can open. The result is an HTML link, a content URI for a PDF
 * stored under filesDir/manual_pdf, or an empty UNKNOWN result. getManualUri2 maps the model name
 * through SalesModelType to sales model names, queries the manual list and filters the reply in
 * pickManualItem. openManual then takes the chosen ManualsInfo and either reuses the stored PDF,
 * downloads it through downloadManualFile and saveToPdfFile2, or marks the HTML or no-viewer case.
 * The manual_pdf directory is shared state: saving a new PDF first empties it, and checkPdfExists2
 * and deletePdfFile2 read and clear the same directory.
 */
package app.api;

import app.debuglog.AppDebugFileLogHelper;
import app.debuglog.DebugLogEntry;
import app.label.OwnersManualStatus;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

public class ManualRepository {

    /**
     * Runs the call and swaps the response body for a ResponseBodyWrapper; newBuilder() copies the
     * status, headers and the rest of the response, so only the body changes.
     */
    private static Response proceedWithProgress(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBodyWrapper forwardingResponse = new ResponseBodyWrapper(response.body());
        return response.newBuilder()
                .body(forwardingResponse)
                .build();
    }

    /**
     * Interceptor that sends every call made by the download client through proceedWithProgress.
     */
    private static Interceptor createProgressInterceptor() {
        return chain -> proceedWithProgress(chain);
    }

    /**
     * Builds the body of the manual list query. Fields are filled only when country, language and
     * at least one sales model are all present; otherwise the query goes out with its fields left
     * at their defaults. A null country, language or array throws NullPointerException, because
     * isEmpty and length are called on them.
     */
    private static ManualQuery buildManualRequest(String country, String language, String[] salesModelArray) {
        ManualQuery query = new ManualQuery();
        if (!country.isEmpty() && !language.isEmpty() && salesModelArray.length > 0) {
            query.salesModels = Arrays.asList(salesModelArray);
            query.country = country;
            query.language = language;
            query.suffixType = "N";
            Timber.i(query.salesModels + ",  " + query.country + ",  " + query.language + ",  " + query.suffixType );
        }
        return query;
    }

    /**
     * Retrofit for file downloads: it has the progress interceptor but no converter factory, so
     * its service methods can only use body types Retrofit converts by itself, such as
     * ResponseBody. The base URL comes from a system property, falling back to the built-in
     * address.
     */
    private static Retrofit createManualApi() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Interceptor progressInterceptor = createProgressInterceptor();
        httpClient.addInterceptor(progressInterceptor);
        return new Retrofit.Builder().addCallAdapterFactory(RxJava3CallAdapterFactory.create()).baseUrl(System.getProperty("lgsoundbar.manual.url", "https://manual-api.example/gateway/1.0/ManualList/")).client(httpClient.build()).build();
    }

    /**
     * Retrofit for the manual list query: same base URL rule as createManualApi, but with the
     * given converter and a plain client without the interceptor. A new client and Retrofit are
     * built on each call.
     */
    private static Retrofit createManualApiWithClient(Converter.Factory converterFactory) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        return new Retrofit.Builder().addCallAdapterFactory(RxJava3CallAdapterFactory.create()).addConverterFactory(converterFactory).baseUrl(System.getProperty("lgsoundbar.manual.url", "https://manual-api.example/gateway/1.0/ManualList/")).client(httpClient.build()).build();
    }

    /**
     * Returns the manual chosen for a model: the name is upper-cased, the sales model names are
     * queried, and pickManualItem keeps one entry from the reply. A null baseModelName throws at
     * once, before any request is made.
     */
    public static Observable<ManualsInfo> getManualUri2(@NonNull Context context, String countryCode, String languageCode, String baseModelName) {
        baseModelName = baseModelName.toUpperCase();
        // The lambda needs an effectively final copy, because baseModelName is reassigned above.
        String finalModelName = baseModelName;
        return requestManualInfo2(countryCode, languageCode, baseModelName).map(
                repos -> pickManualItem(finalModelName, context, countryCode, repos)
        );
    }

    /**
     * Decides how a chosen manual is opened and returns the outcome in a ManualsInfo. An empty
     * URL, a PDF for country cn, or an unknown file type gives a new UNKNOWN result with an empty
     * URL. HTML keeps the URL as the result URI. A PDF gets a content URI for a stored or newly
     * downloaded file, or a NO_PDF_VIEWER mark when no app can show it. The existence check and
     * the debug log entry run at call time; the download runs only when the Observable is
     * subscribed.
     */
    public static Observable<ManualsInfo> openManual(@NonNull ManualsInfo manualInfo, @NonNull ManualProgressListener listener) {
        if (manualInfo.getUrl().isEmpty()) {
            // url 이 없는 경우
            return Observable.just(manualInfo).map(repos -> emptyPlaceholder(manualInfo, repos));
        } else {
            switch (manualInfo.getFileType()) {
                case PDF:
                    Timber.i("    --> PDF");
                    // Country cn is matched ignoring case and never stores or opens a PDF.
                    if (manualInfo.getCountryCode().equalsIgnoreCase("cn")) {
                        return Observable.just(manualInfo).map(repos -> cnPlaceholder(manualInfo, repos));
                    } else {
                        // This path must match where saveToPdfFile2 writes and where the
                        // FileProvider URIs point: filesDir, then manual_pdf, then the stored PDF
                        // name.
                        String path = manualInfo.getContext().getFilesDir() + "/manual_pdf/" + manualInfo.getPdfFileName();
                        File pdfFile = new File(path);
                        // The viewer check comes first, so a stored file is not used when no
                        // viewer exists.
                        if (listener.isPdfViewerAvailable()) {
                            if (pdfFile.exists()) {
                                return Observable.just(manualInfo).map(
                                        repos -> attachPdfChooserUri(manualInfo, repos)
                                );
                            } else {
                                AppDebugFileLogHelper.INSTANCE.write(manualInfo.getContext(), new DebugLogEntry("ManualDownloadAdapter", "checkManualFileType", new OwnersManualStatus(OwnersManualStatus.OwnersManualEvent.PROCESS_PDF_DOWNLOAD, "-"), manualInfo.getUrl()));
                                // The call returns the whole Retrofit Response, so an HTTP error
                                // status still reaches handleManualDownload; only a transport
                                // failure ends the Observable with an error.
                                return downloadManualFile(manualInfo.getUrl()).map(
                                        repos -> handleManualDownload(listener, manualInfo, path, repos)
                                );
                            }
                        } else {
                            Timber.i("    --> NO PDF VIEWER");
                            return Observable.just(manualInfo).map(
                                    repos -> attachNoPdfViewer(repos)
                            );
                        }
                    }
                // The PDF case cannot fall through into this one, because every branch above
                // returns.
                case HTML:
                    Timber.i("    --> HTML");
                    return Observable.just(manualInfo).map(
                            repos -> attachHtmlUri(repos)
                    );
                default:
                    Timber.i("    --> FAIL");
                    return Observable.just(manualInfo).map(repos -> unknownPlaceholder(manualInfo, repos));
            }
        }
    }

    /**
     * True when at least one installed activity accepts ACTION_VIEW for application/pdf; a null
     * context gives false.
     */
    public static boolean checkPdfViewer2(Context context) {
        Timber.d("checkPdfViewer()");
        if (context != null) {
            Intent target = new Intent(Intent.ACTION_VIEW);
            PackageManager packageManager = context.getPackageManager();

            target.setType("application/pdf");

            List<ResolveInfo> list = packageManager.queryIntentActivities(target, 0);
            boolean isOK = list.size() > 0;
            return isOK;
        } else {
            Timber.i("   error");
            return false;
        }
    }

    /**
     * True only for model sc9s in country in when the sales model code lacks IN; pickManualItem
     * then skips that whole group. The model and country compare ignores case, but the IN test on
     * the code is case-sensitive. Example: code SC9S, country IN, model SC9S gives true; any code
     * containing IN gives false.
     */
    public static boolean isSC9SAndCountryInButModelCodeNotIN(String salesModelCode, String countryCode, String baseModelName) {
        boolean isSC9sInCase = !salesModelCode.contains("IN") && countryCode.equalsIgnoreCase("in") && baseModelName.equalsIgnoreCase("sc9s");
        Timber.d("isSC9SAndCountryInButModelCodeNotIN = %s (%s %s %s)", isSC9sInCase, salesModelCode, countryCode, baseModelName);
        return isSC9sInCase;
    }

    /**
     * Case-insensitive match against five codes; pickManualItem uses it to keep scanning after it
     * finds an online manual.
     */
    public static boolean isNordicCountry(String countryCode) {
        return countryCode.equalsIgnoreCase("NO")
                || countryCode.equalsIgnoreCase("DK")
                || countryCode.equalsIgnoreCase("SE")
                || countryCode.equalsIgnoreCase("FI")
                || countryCode.equalsIgnoreCase("IS");
    }

    // ManualItem 중에서 적절한 버전을 선택해서 리턴
    private static ManualsInfo pickManualItem(String baseModelName, Context context, String countryCode, List<ManualGroup> repos) {
        // Walks every manual in every group in reply order. An entry is skipped under the sc9s
        // rule, or for an unknown manual code or file type, or an empty URL. Outside the Nordic
        // countries the first usable ONLINE_MANUAL is returned at once, and an OWNERS_MANUAL is
        // kept only if nothing was kept before, so the first owners manual is the fallback. In a
        // Nordic country every ONLINE_MANUAL replaces the kept entry, an OWNERS_MANUAL replaces it
        // while the kept entry is not HTML, and the last kept entry is returned after the loop.
        Timber.d("getManualUri() response size = %s", repos.size());
        if (repos.size() > 0) {
            ManualsInfo retManual = null;
            for (ManualGroup salesModel : repos) {
                Timber.i("  salesModelCode : %s // factoryModelCode : %s", salesModel.salesModelCode, salesModel.factoryModelCode);
                for (ManualEntry manual : salesModel.manuals) {
                    Timber.i("    manualCode : %s // manualName : %s", manual.manualCode, manual.manualName);
                    Timber.i("    fileType : %s // url : %s", manual.fileType, manual.url);
                    Timber.i("    updateDate : %s // language : %s", manual.updateDate, manual.language);
                    // This test depends only on the group, so it skips every manual in that group.
                    if (isSC9SAndCountryInButModelCodeNotIN(salesModel.salesModelCode,countryCode,baseModelName)) continue;
                    if (ManualsInfo.ManualCode.fromValue(manual.manualCode) == ManualsInfo.ManualCode.UNKNOWN) continue;
                    if (ManualsInfo.FileType.fromValue(manual.fileType) == ManualsInfo.FileType.UNKNOWN) continue;
                    if (manual.url.isEmpty()) continue;
                    if (ManualsInfo.ManualCode.fromValue(manual.manualCode) == ManualsInfo.ManualCode.ONLINE_MANUAL) {
                        retManual = new ManualsInfo(context, countryCode,
                                ManualsInfo.ManualCode.fromValue(manual.manualCode),
                                ManualsInfo.FileType.fromValue(manual.fileType),
                                manual.url);
                        if (retManual.getFileType() == ManualsInfo.FileType.PDF) {
                            // Example: factory code F1, language en and updateDate U give
                            // F1_en_U.pdf; openManual and the download both use this name to find
                            // the stored file.
                            retManual.setPdfFileName(salesModel.factoryModelCode + "_" + manual.language + "_" + manual.updateDate + ".pdf");
                        }
                        // Nordic countries keep scanning, so a later entry can still replace this
                        // one.
                        if (isNordicCountry(countryCode)) {
                            continue;
                        }
                        return retManual;
                    }
                    // Example, Nordic: owners PDF, then owners HTML, then owners PDF keeps the
                    // HTML one, because replacement stops once an HTML entry is held.
                    if (retManual == null || (isNordicCountry(countryCode) && retManual.getFileType() != ManualsInfo.FileType.HTML)) {
                        if (ManualsInfo.ManualCode.fromValue(manual.manualCode) == ManualsInfo.ManualCode.OWNERS_MANUAL) {
                            retManual = new ManualsInfo(context, countryCode,
                                    ManualsInfo.ManualCode.fromValue(manual.manualCode),
                                    ManualsInfo.FileType.fromValue(manual.fileType),
                                    manual.url);
                            if (retManual.getFileType() == ManualsInfo.FileType.PDF) {
                                retManual.setPdfFileName(salesModel.factoryModelCode + "_" + manual.language + "_" + manual.updateDate + ".pdf");
                            }
                        }
                    }
                }
            }
            // No usable entry, or an empty reply below, gives an UNKNOWN result with an empty URL,
            // which openManual treats as its empty-URL case.
            if (retManual != null) {
                return retManual;
            } else {
                return new ManualsInfo(context, countryCode, ManualsInfo.ManualCode.UNKNOWN, ManualsInfo.FileType.UNKNOWN, "");
            }
        } else {
            return new ManualsInfo(context, countryCode, ManualsInfo.ManualCode.UNKNOWN, ManualsInfo.FileType.UNKNOWN, "");
        }
    }

    /**
     * Maps the model to sales model names, falling back to the model name itself when
     * SalesModelType has no entry, and posts the query with Gson conversion. Example: SP7Y in AU
     * queries SP60Y, SP7Y in FR queries SP7Y, and an unknown model X queries X.
     */
    public static Observable<List<ManualGroup>> requestManualInfo2(String countryCode, String languageCode, String baseModelName) {
        Timber.d("requestManualInfo() %s", baseModelName);
        String[] salesModelNameArray = SalesModelType.findSalesModelNames(baseModelName, countryCode);
        if (salesModelNameArray == null) {
            salesModelNameArray = new String[]{baseModelName};
        }
        return createManualApiWithClient(GsonConverterFactory.create()).create(DeviceApi.class).queryDevices(
                buildManualRequest(countryCode, languageCode, salesModelNameArray)
        );

    }

    /**
     * The three placeholders build the same UNKNOWN result with an empty URL, keeping only the
     * context and country code; their second argument is ignored.
     */
    private static ManualsInfo unknownPlaceholder(ManualsInfo manualInfo, ManualsInfo any) {
        return new ManualsInfo(manualInfo.getContext(), manualInfo.getCountryCode(),
                ManualsInfo.ManualCode.UNKNOWN,
                ManualsInfo.FileType.UNKNOWN,
                "");
    }

    private static ManualsInfo emptyPlaceholder(ManualsInfo manualInfo, ManualsInfo any) {
        return new ManualsInfo(manualInfo.getContext(), manualInfo.getCountryCode(),
                ManualsInfo.ManualCode.UNKNOWN,
                ManualsInfo.FileType.UNKNOWN,
                "");
    }

    private static ManualsInfo cnPlaceholder(ManualsInfo manualInfo, ManualsInfo any) {
        return new ManualsInfo(manualInfo.getContext(), manualInfo.getCountryCode(),
                ManualsInfo.ManualCode.UNKNOWN,
                ManualsInfo.FileType.UNKNOWN,
                "");
    }

    /**
     * Marks the manual as a stored PDF and sets the result to a FileProvider content URI for
     * manual_pdf plus the PDF name, so another app can read the file. getUriForFile throws
     * IllegalArgumentException if the provider with that authority does not expose this directory.
     */
    private static ManualsInfo attachPdfChooserUri(ManualsInfo manualInfo, ManualsInfo any) {
        manualInfo.setResultType(ManualsInfo.ResultType.PDF_CHOOSER);
        File manuppdfDir = new File(manualInfo.getContext().getFilesDir(), "/manual_pdf/");
        File manualFile = new File(manuppdfDir, manualInfo.getPdfFileName());
        manualInfo.setResultUri(FileProvider.getUriForFile(manualInfo.getContext(),
                "com.lge.media.lgsoundbar.provider", manualFile));
        return manualInfo;
    }

    /**
     * Saves the downloaded body and builds the result. The listener hears MANUAL_DOWNLOAD before
     * the save and again after a successful one. On any failure it returns a new UNKNOWN result
     * instead of the given manualInfo. saveToPdfFile2 runs even for an HTTP error; there
     * Retrofit's body() is null, so the save returns an empty name.
     */
    private static ManualsInfo handleManualDownload(ManualProgressListener listener, ManualsInfo manualInfo, String path, retrofit2.Response<ResponseBody> repos) {
        listener.onManualAction(ManualRepository.ManualActionType.MANUAL_DOWNLOAD);
        String pdfFileName = saveToPdfFile2(manualInfo.getContext(),
                manualInfo.getPdfFileName(),
                repos.body(), listener
        );
        File manuppdfDir, manualFile;
        // Success needs both an HTTP success and a save that wrote all of a known contentLength.
        if (repos.isSuccessful()&& !pdfFileName.isEmpty()) {
            listener.onManualAction(ManualRepository.ManualActionType.MANUAL_DOWNLOAD);
            // Checks the same file saveToPdfFile2 wrote, because path and pdfFileName both come
            // from manualInfo's PDF name.
            File pdfFile = new File(path);
            if (pdfFile.exists()) {
                manualInfo.setResultType(ManualsInfo.ResultType.PDF_DOWNLOAD);
                manuppdfDir = new File(manualInfo.getContext().getFilesDir(), "/manual_pdf/");
                manualFile = new File(manuppdfDir, pdfFileName);
            } else {
                return new ManualsInfo(manualInfo.getContext(), manualInfo.getCountryCode(),
                        ManualsInfo.ManualCode.UNKNOWN,
                        ManualsInfo.FileType.UNKNOWN,
                        "");
            }
        } else {
            // Only an HTTP failure is logged. A short or failed save returns the empty result
            // without a log entry.
            if(!repos.isSuccessful()) {
                AppDebugFileLogHelper.INSTANCE.write(manualInfo.getContext(), new DebugLogEntry("ManualDownloadAdapter", "checkManualFileType", new OwnersManualStatus(OwnersManualStatus.OwnersManualEvent.PDF_DOWNLOAD_FAIL, "-"), manualInfo.getUrl()));
            }
            return new ManualsInfo(manualInfo.getContext(), manualInfo.getCountryCode(),
                    ManualsInfo.ManualCode.UNKNOWN,
                    ManualsInfo.FileType.UNKNOWN,
                    "");
        }
        // manualFile is set on every path that reaches here, because all failure paths return
        // earlier.
        manualInfo.setResultUri(
                FileProvider.getUriForFile(
                        manualInfo.getContext(),
                        "com.lge.media.lgsoundbar.provider",
                        manualFile));
        return manualInfo;
    }

    /**
     * The URI is a fixed text, not a file or web address; the result type carries the meaning.
     */
    private static ManualsInfo attachNoPdfViewer(ManualsInfo manualInfo) {
        manualInfo.setResultType(ManualsInfo.ResultType.NO_PDF_VIEWER);
        manualInfo.setResultUri(Uri.parse("no pdf viewer"));
        return manualInfo;
    }

    /**
     * HTML manuals are not downloaded; the result URI is the manual URL itself.
     */
    private static ManualsInfo attachHtmlUri(ManualsInfo manualInfo) {
        manualInfo.setResultType(ManualsInfo.ResultType.HTML);
        manualInfo.setResultUri(Uri.parse(manualInfo.getUrl()));
        return manualInfo;
    }

    /**
     * Fetches a manual file through the download client. Every occurrence of the default base URL
     * text is removed, so a URL under that base becomes a path relative to it. The removed text is
     * the literal default even when the system property sets another base, and other URLs pass
     * unchanged.
     */
    public static Observable<retrofit2.Response<ResponseBody>> downloadManualFile(String url) {
        Retrofit retrofit = createManualApi();
        return retrofit.create(DeviceApi.class).fetchByUrl(url.replace("https://manual-api.example/gateway/1.0/ManualList/",""));
    }

    /**
     * Returns pdfFileName on success. It returns "" for a null body, a zero contentLength, a byte
     * count different from a known contentLength, or an IOException.
     */
    private static String saveToPdfFile2(Context context, String pdfFileName, ResponseBody requestBody, ManualProgressListener listener) {
        Timber.d("saveToPdfFile()");
        if (requestBody == null)
            return "";
        byte[] buffer = new byte[1024 * 4];
        long storedSize = 0;
        if (requestBody.contentLength() == 0) {
            return "";
        }
        // Despite its name, this holds the byte count from contentLength, which is -1 when the
        // length is unknown.
        long fileSizeKB = requestBody.contentLength();
        String manualPdfDirs = context.getFilesDir().getPath() + "/manual_pdf/";

        // The directory is created here because FileOutputStream cannot create missing parent
        // directories.
        File manuppdfDir = new File(manualPdfDirs);
        if (!manuppdfDir.exists()) {
            manuppdfDir.mkdirs();
        }
        // Empties manual_pdf before writing, so only the new file remains there; a failed save
        // then leaves no manual in the directory.
        deletePdfFile2(context, false); // pdf 파일이 있으면 삭제함

        File pdfFile = new File(manuppdfDir, pdfFileName);
        // try-with-resources closes both streams even when a read or write throws.
        try (InputStream inputStream = requestBody.byteStream(); OutputStream outputStream = new FileOutputStream(pdfFile)) {
            int read;
            long loggedPercent = 0;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
                storedSize += read;
                // Counts tenths of the file. Example with 10000 bytes: 4096 stored gives 4 and a
                // log at 40 percent, 8192 gives 8, and 10000 gives 10. Each tenth is logged once,
                // because loggedPercent only rises.
                long percentCheck = (storedSize * 10) / fileSizeKB;
                if (percentCheck > loggedPercent) {
                    Timber.i("save to pdf %d percent : %d / %d", percentCheck * 10, storedSize, fileSizeKB);
                    loggedPercent = percentCheck;
                }
                // Reported after every chunk as a whole percent rounded down; 4096 of 10000 bytes
                // gives 40.
                listener.onDownloadProgress((int) (((double) storedSize) / fileSizeKB * 100));
            }
            outputStream.flush();
            // With a known length, any shortfall or excess marks the save as failed; with -1, any
            // byte count is accepted.
            if (fileSizeKB != -1 && !(fileSizeKB == storedSize)) {
                pdfFileName = "";
            }

        } catch (IOException e) {
            e.printStackTrace();
            pdfFileName = "";
        }
        // A failed save removes the partial file, so a later existence check does not find it.
        if (pdfFileName.isEmpty()) {
            pdfFile.delete();
        }
        return pdfFileName;
    }

    /**
     * True when manual_pdf holds a file whose name contains deviceName, after one leading D is
     * dropped. Matching is by substring, so SP2 also matches a file named for SP2W. A null or
     * empty name, a missing directory or no match gives false.
     */
    public static boolean checkPdfExists2(Context context, String deviceName) {
        Timber.d("checkPdfExists()");
        if (deviceName == null || deviceName.equalsIgnoreCase("")) {
            Timber.i("  deviceName error...");
            return false;
        }
        // Example: DSP2 is checked as SP2, which drops the D prefix seen in SalesModelType names
        // such as DSP2.
        if (deviceName.charAt(0) == 'D') {
            Timber.i("  D removed...");
            deviceName = deviceName.substring(1);
        }
        String manualPdfDirs = context.getFilesDir().getPath() + "/manual_pdf/";
        Timber.i(manualPdfDirs);
        File downloadDirectory = new File(manualPdfDirs);
        String finalDeviceName = deviceName;
        // File.list returns null when the directory is missing or cannot be read; that case is
        // handled below.
        String[] filesFiltered = downloadDirectory.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.contains(finalDeviceName);
            }
        });
        if (filesFiltered != null) {
            if (filesFiltered.length > 0) {
                return true;
            } else {
                Timber.i("  %s file null", deviceName);
                return false;
            }
        } else {
            Timber.i("  %s filesFiltered null", deviceName);
            return false;
        }
    }

    /**
     * Deletes every file directly inside manual_pdf, creating the directory if needed. isFromUI
     * only adds a download-cancel debug log entry; saveToPdfFile2 calls this with false before
     * each save. Subdirectories are not walked, and File.delete fails without an error on a
     * non-empty one.
     */
    public static void deletePdfFile2(Context context, boolean isFromUI) {
        Timber.d("deletePdfFile()");
        if (isFromUI) {
            AppDebugFileLogHelper.INSTANCE.write(context, new DebugLogEntry("ManualDownloadAdapter", "deletePdfFile+isFromUI", new OwnersManualStatus(OwnersManualStatus.OwnersManualEvent.PDF_DOWNLOAD_CANCEL, "-"), "-"));
        }
        String manualPdfDirs = context.getFilesDir().getPath() + "/manual_pdf/";
        File downloadDirectory = new File(manualPdfDirs);
        if (!downloadDirectory.exists()) {
            downloadDirectory.mkdirs();
        }
        File[] fileList = downloadDirectory.listFiles();
        if (fileList != null && fileList.length > 0) {
            for (File file : fileList) {
                Timber.v("%s delete", file.getName());
                file.delete();
            }
        }
    }

    /**
     * Action kinds passed to ManualProgressListener.onManualAction; this class sends only
     * MANUAL_DOWNLOAD.
     */
    static public enum ManualActionType {
        HELP_GUIDE,
        MANUAL_DOWNLOAD,
        GLOBAL_LINK
    }

    /**
     * Maps a base model name and country to the sales model names sent in the manual query.
     * Entries with a country list apply only to those codes, and the entry with an empty list is
     * the default for its base name. Enum order decides which entry wins, because each lookup
     * returns the first match.
     */
    public static enum SalesModelType {
        SP11RA("SP11RA", new ArrayList<>(), new String[]{"SP11RA"}),
        DSP11RA("SP11RA", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSP11RA"}),
        SP9YA("SP9YA", new ArrayList<>(), new String[]{"SP9YA"}),
        DSP9YA("SP9YA", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSP9YA"}),
        SP8YA("SP8YA", new ArrayList<>(), new String[]{"SP8YA"}),
        DSP8YA("SP8YA", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSP8YA"}),
        SP7Y("SP7Y", new ArrayList<>(), new String[]{"SP7Y"}),
        SP60Y("SP7Y", new ArrayList<String>() {{
            add("AU");
        }}, new String[]{"SP60Y"}),
        DSP7Y("SP7Y", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSP7Y"}),
        SP7("SP7", new ArrayList<>(), new String[]{"SP7"}),
        DSP7("SP7", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSP7"}),
        SPD7Y("SPD7Y", new ArrayList<>(), new String[]{"SPD7Y"}),
        SP70Y("SPD7Y", new ArrayList<String>() {{
            add("AU");
        }}, new String[]{"SP70Y"}),
        DSPD7Y("SPD7Y", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSPD7Y"}),
        SP2("SP2", new ArrayList<>(), new String[]{"SP2"}),
        SP2_US("SP2", new ArrayList<String>() {{
            add("US");
        }}, new String[]{"SP2", "SPM2"}),
        DSP2("SP2", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSP2"}),
        SP2W("SP2W", new ArrayList<>(), new String[]{"SP2W"}),
        SP2W_US("SP2W", new ArrayList<String>() {{
            add("US");
        }}, new String[]{"SP2W", "SPM2W"}),
        DSP2W("SP2W", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSP2W"}),
        QP5("QP5", new ArrayList<>(), new String[]{"QP5"}),
        DQP5("QP5", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DQP5"}),
        QP5W("QP5W", new ArrayList<>(), new String[]{"QP5W"}),
        DQP5W("QP5W", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DQP5W"}),
        QP5BE("QP5BE", new ArrayList<>(), new String[]{"QP5BE"}),
        DQP5BE("QP5BE", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DQP5BE"}),
        G1("G1", new ArrayList<>(), new String[]{"G1"}),
        DG1("G1", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DG1"}),
        S95QR("S95QR", new ArrayList<>(), new String[]{"S95QR"}),
        DS95QR("S95QR", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS95QR"}),
        S90QY("S90QY", new ArrayList<>(), new String[]{"S90QY"}),
        DS90QY("S90QY", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS90QY"}),
        S80QR("S80QR", new ArrayList<>(), new String[]{"S80QR"}),
        DS80QR("S80QR", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS80QR"}),
        S80QY("S80QY", new ArrayList<>(), new String[]{"S80QY"}),
        DS80QY("S80QY", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS80QY"}),
        S75QR("S75QR", new ArrayList<>(), new String[]{"S75QR"}),
        DS75QR("S75QR", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS75QR"}),
        S75Q("S75Q", new ArrayList<>(), new String[]{"S75Q"}),
        DS75Q("S75Q", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS75Q"}),
        SH7Q("SH7Q", new ArrayList<>(), new String[]{"SH7Q"}),
        DSH7Q("SH7Q", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DSH7Q"}),
        S65Q("S65Q", new ArrayList<>(), new String[]{"S65Q"}),
        DS65Q("S65Q", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS65Q"}),
        S60Q("S60Q", new ArrayList<>(), new String[]{"S60Q"}),
        DS60Q("S60Q", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS60Q"}),
        S40Q("S40Q", new ArrayList<>(), new String[]{"S40Q"}),
        DS40Q("S40Q", new ArrayList<String>() {{
            add("DE");
            add("AT");
            add("NL");
        }}, new String[]{"DS40Q"}),
        SPQ8S("SPQ8S", new ArrayList<>(), new String[]{"SPQ8-S"}),
        SC9S("SC9S", new ArrayList<>(), new String[]{"SC9S"}),
        SE6S("SE6S", new ArrayList<>(), new String[]{"SE6S"}),
        S95QS("S95QS", new ArrayList<>(), new String[]{"S95QS"});

        private final String baseModelName;
        /**
         * Exact country codes this entry applies to; an empty list means any country that no other
         * entry for the base name lists.
         */
        private final List<String> countryCodeList;
        /**
         * Names sent as salesModels; SP2_US and SP2W_US send two names each, all other entries
         * send one.
         */
        private final String[] salesModelNameArray;

        SalesModelType(String baseModelName, List<String> countryCodeList, String[] salesModelNameArray) {
            this.baseModelName = baseModelName;
            this.countryCodeList = countryCodeList;
            this.salesModelNameArray = salesModelNameArray;
        }

        /**
         * Makes two passes: first it looks for an entry whose base name matches ignoring case and
         * whose list contains countryCode exactly, then for the entry of that base with an empty
         * list; it returns null if neither exists. Country matching is case-sensitive: SP2 with DE
         * gives DSP2, but with de the first pass misses and the result is SP2. The returned array
         * is the entry's own field, not a copy.
         */
        public static String[] findSalesModelNames(String baseModelName, String countryCode) {
            for (SalesModelType optionalSwapTypes : SalesModelType.values()) {
                if (optionalSwapTypes.baseModelName.equalsIgnoreCase(baseModelName)
                        && optionalSwapTypes.countryCodeList.contains(countryCode)) {
                    return optionalSwapTypes.salesModelNameArray;
                }
            }

            // 베이스 모델로 바로 찾아지는게 없으면 국가코드 리스트가 없는걸로 찾아보기
            for (SalesModelType optionalSwapTypes : SalesModelType.values()) {
                if (optionalSwapTypes.baseModelName.equalsIgnoreCase(baseModelName)
                        && optionalSwapTypes.countryCodeList.size() == 0) {
                    return optionalSwapTypes.salesModelNameArray;
                }
            }
            return null;
        }
    }
}
