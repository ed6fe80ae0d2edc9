package app.home;

/**
 * The model name of the bar last drawn on the home screen.
 */
public final class HomeModelCache {
    public static String modelName;
}
