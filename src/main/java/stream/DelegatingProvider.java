package stream;

/**
 * A standard {@code delegate} field delegating provider implementation.
 */
public final class DelegatingProvider<T> implements Provider<T> {
    private Provider<T> delegate;

    /**
     * Sets the provider to which {@code proxy} delegates. A delegate may be set only once.
     *
     * @param proxy      proxy to delegate
     * @param delegate   the delegate provider
     */
    public static <T> void setDelegate(final Provider<T> proxy, final Provider<T> delegate) {
        // The proxy must actually be a DelegatingProvider; any other Provider fails here with
        // ClassCastException.
        DelegatingProvider<T> p = (DelegatingProvider<T>) proxy;

        if (p.delegate != null) {
            throw new IllegalStateException();
        }

        p.delegate = delegate;
    }

    /**
     * Throws IllegalStateException until setDelegate has been called for this instance.
     */
    @Override
    public final T get() {
        if (delegate == null) {
            throw new IllegalStateException();
        }

        return delegate.get();
    }
}
