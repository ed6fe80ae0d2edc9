package app.setup4;

/**
 * The screen WifiSetupPresenter works for; the presenter only checks that one is attached.
 */
public interface ApiResponse {
}
