/*
 * Callback through which a presenter hands a finished manual link to its screen.
 */
package app.manual;

public interface WebLinkView {

    void openUrl(String link);
}
