package files;

import java.io.Closeable;

import kotlin.ExceptionsKt;

/**
 * Helper to close a {@link Closeable} while an exception may already be in flight.
 */
public final class Closeables {

    /**
     * Closes {@code closeable} if it is not null. When {@code cause} is not null, an
     * exception thrown while closing is added to {@code cause} as suppressed instead
     * of being thrown.
     *
     * @param closeable resource to close, may be null
     * @param cause     exception already in flight, may be null
     */
    public static void closeWithSuppressed(Closeable closeable, Throwable cause) {
        try {
            // A null closeable returns at once and leaves cause untouched.
            if (closeable == null) return;
            // With no exception in flight, a failure from close propagates unchanged.
            if (cause == null) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    // The close failure is recorded on cause and swallowed. Cause itself is not
                    // thrown here; the caller rethrows it.
                    ExceptionsKt.addSuppressed(cause, closeException);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged, checked exceptions such as IOException included, although the
            // method declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
