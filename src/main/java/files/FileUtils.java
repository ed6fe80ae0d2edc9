/*
 * Static pass-throughs: writing text to a file forwards to StateInfo.writeFile, and the empty-file
 * check forwards to AppConfigImpl's static method.
 */
package files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class FileUtils extends AppConfigImpl {

    public static void writeFile(File file, String text, Charset charset, int i, Object object) throws IOException {
        StateInfo.writeFile(file, text, charset, i, object);
    }

    public static boolean isEmptyFile(File file) {
        return AppConfigImpl.isEmptyFile(file);
    }

}
