/*
 * Holds the shared list of log entries, which DebugItemProviderImpl clears, and shortens log text
 * using the LogTagAbbreviation table.
 */
package app.debug;

import java.util.ArrayList;
import java.util.regex.Pattern;
import timber.log.Timber;

public class DebugLogFormatter extends Timber.DebugTree {
    public static final ArrayList<SoundBarLogEntry> logEntries = new ArrayList<>();

    // Shortens known words case-insensitively, e.g. "activity" -> "Act."
    public static String replaceAbbreviations(String original) {
        for (LogTagAbbreviation abbreviation : LogTagAbbreviation.values()) {
            // Pattern.quote makes each target literal and (?i) ignores case. For example,
            // "DeviceFragment" becomes "Dv.Fragment" after DV and then "Dv.Fr." after FR.
            String regex = "(?i)" + Pattern.quote(abbreviation.getTarget());
            String replacement = abbreviation.getReplacement() + ".";
            original = original.replaceAll(regex, replacement);
        }
        return original;
    }
}
