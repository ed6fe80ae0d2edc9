/*
 * Helpers for downloaded CDN content: they pick a screen-density label, build the firmware query
 * object for a model, write response bodies into the app's private files, and extract a
 * notice-image zip from that same files directory. The two save methods stream a ResponseBody to a
 * file and signal failure by returning an empty string instead of throwing. unzipNoticeImages
 * reads CDN_NOTICE_IMG.zip from the files directory, so the archive must already be written there
 * before it is called.
 */
package app.cdn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.lge.media.lgsoundbar.util.cdnupdate.DeviceFirmwareInfo;

import okhttp3.ResponseBody;

import logging.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CdnUtils {


    /**
     * Maps densityDpi onto four buckets using inclusive upper bounds: up to 240 gives AndroidH, up
     * to 320 AndroidXH, up to 480 AndroidXXH, anything higher AndroidXXXH. A 420 dpi phone lands
     * in AndroidXXH, and screens below 240, such as 160, also fall into AndroidH.
     */
    public static String getDensityBucket(Context context) {
        int density = context.getResources().getDisplayMetrics().densityDpi;
        if (density <= DisplayMetrics.DENSITY_HIGH) {
            return "AndroidH";
        } else if (density <= DisplayMetrics.DENSITY_XHIGH) {
            return "AndroidXH";
        } else if (density <= DisplayMetrics.DENSITY_XXHIGH) {
            return "AndroidXXH";
        } else {
            return "AndroidXXXH";
        }
    }

    /**
     * Fills a query object with fixed device, product and country values plus the model name. The
     * image version is stored per model in prefs under IMAGE_VERSION followed by the model name,
     * so a model never saved before reports "0". The firmware type is copied from what the new
     * object itself reports after construction.
     */
    public static DeviceFirmwareInfo buildFirmwareInfo(Context context, SharedPreferences prefs, String modelName, boolean ignoreDisable) {
        DeviceFirmwareInfo firmwareInfo = new DeviceFirmwareInfo(getDensityBucket(context), 0);
        firmwareInfo.setDeviceID("Mobile");
        firmwareInfo.setProductID("P023");
        firmwareInfo.setModelName(modelName);
        firmwareInfo.setImageVersion(prefs.getString("IMAGE_VERSION" + modelName, "0"));
        firmwareInfo.setCountryCode("US");
        firmwareInfo.setFwType(firmwareInfo.getFirmType());
        firmwareInfo.setIgnoreDisable(ignoreDisable);
        return firmwareInfo;
    }

    /**
     * 서버에서 다운로드 받은 Model Image를 파일에 쓴다.
     * @param respondBody 기기 image binary data
     * @return 파일 이름 (실패 시 빈 문자열)
     */
    public static String saveModelImage(Context context, String modelName, ResponseBody respondBody, String fileFormat) {
        Logger.debug("saveToModelImageFile() %s", modelName);

        // Returns an empty name for a null body, an I/O error, or a known size that differs from
        // the bytes received; otherwise it returns the written file's name.
        if (respondBody == null) {
            return "";
        }

        // The name is the model name followed by the caller's format suffix, and openFileOutput in
        // MODE_PRIVATE writes it into the app's files directory, replacing any earlier file of
        // that name.
        String fileName = modelName+ fileFormat;
        int count = 0;
        byte[] fileReader = new byte[4096];
        // contentLength is -1 when the size is unknown, and the size check after the loop is then
        // skipped, so any byte count counts as success.
        long fileSize = respondBody.contentLength();
        long fileSizeDownloaded = 0;
        try (InputStream inputStream = respondBody.byteStream();
             OutputStream outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {

            while ((count = inputStream.read(fileReader)) != -1) {
                outputStream.write(fileReader, 0, count);
                fileSizeDownloaded += count;
                Logger.debug("file downloadApi: %d / %d", fileSizeDownloaded, fileSize);
            }
            outputStream.flush();

            // A byte count that differs from a known contentLength returns an empty name. The
            // partly written file is left on disk.
            if (fileSize != -1 && fileSize != fileSizeDownloaded) {
                fileName = "";
            }
        } catch (IOException e) {
            // A read or write error is printed and reported as an empty name rather than thrown.
            e.printStackTrace();
            fileName = "";
        }

        return fileName;
    }

    /**
     * URL 정보를 파일에 저장한다.
     * @return 파일 이름 (실패 시 빈 문자열)
     */
    public static String saveGuideUrls(Context context, ResponseBody body) {
        Logger.debug("saveURLJson()");

        if (body == null) {
            return "";
        }
        int count = 0;
        byte[] fileReader = new byte[4096];
        long fileSize = body.contentLength();
        long fileSizeDownloaded = 0;
        // Same streaming scheme as saveModelImage, but always to this fixed name, which each call
        // overwrites.
        String filename = "movieGuideUrls.txt";

        try (InputStream inputStream = body.byteStream();
             OutputStream outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE)) {

            while ((count = inputStream.read(fileReader)) != -1) {
                outputStream.write(fileReader, 0, count);
                fileSizeDownloaded += count;
                Logger.debug("file downloadApi: %d / %d", fileSizeDownloaded, fileSize);
            }

            outputStream.flush();

            if (fileSize != -1 && fileSize != fileSizeDownloaded) {
                filename = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            filename = "";
        }

        return filename;
    }


    /**
     * Empties the cdnNotices folder under the files directory, then extracts each entry of
     * CDN_NOTICE_IMG.zip into it. A missing or unreadable archive throws out of this method.
     */
    public static void unzipNoticeImages(Context context) throws IOException {
        Logger.info("unzipCDNNoticeImages()");

        String dataDirectory = Environment.getDataDirectory().getAbsolutePath();
        String slash = File.separator;
        String packageName = Environment.getDataDirectory().getAbsolutePath();
        String filesDirPath = context.getFilesDir().getAbsolutePath();
        String noticeImageDir = filesDirPath + slash + "cdnNotices";

        // clear notice image directory
        File existingImageDir = new File(noticeImageDir);
        File[] existingNoticeImages = existingImageDir.listFiles();
        // listFiles returns null when the folder does not exist yet, and then nothing is deleted;
        // only files directly inside the folder are removed.
        if (existingNoticeImages != null && existingNoticeImages.length > 0) {
            for (File file : existingNoticeImages) {
                Logger.debug("  %s deleted", file.getName());
                file.delete();
            }
        }

        try (ZipFile zipFile = new ZipFile(filesDirPath + File.separator + "CDN_NOTICE_IMG.zip")) {
            Enumeration<?> enu = zipFile.entries();
            while (enu.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enu.nextElement();
                File unzipdir = new File(noticeImageDir);
                if (!unzipdir.exists()) {
                    unzipdir.mkdirs();
                }
                // skip entries whose name could escape the notice image directory
                if (zipEntry.getName().contains("..")) {
                    continue;
                }

                try (InputStream is = zipFile.getInputStream(zipEntry);
                     BufferedInputStream bis = new BufferedInputStream(is);
                     BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(noticeImageDir + File.separator + zipEntry.getName()))) {

                    // Copies one byte per call through the buffered streams, and an existing file
                    // of the same name is overwritten.
                    for (int c = bis.read(); c != -1; c = bis.read()) {
                        bos.write(c);
                    }
                } catch (Exception e) {
                    // A failure on one entry is only logged, so the remaining entries still
                    // extract.
                    e.printStackTrace();
                    Logger.debug("error %s", e);
                }
            }
        }
    }
}
