package app.screen;

/**
 * Base of the modules that hold only static provider methods.
 */
public abstract class BaseModule {
}
