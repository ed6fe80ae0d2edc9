package app.firmware;

/**
 * Told how many bytes of a download have been read so far.
 */
public interface ProgressListener {
    void onProgress(long bytes);
}
