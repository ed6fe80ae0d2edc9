/*
 * Records microphone audio into a WAV file on a thread of its own. start2 sets the recording flag
 * and starts record(), which opens AudioRecord, writes a placeholder header, appends each buffer
 * it reads until stop() clears the flag, and then rewrites the header with the byte count. The
 * listener is told when writing begins, when the file is complete, or which step failed. The
 * volatile flag and the listener are the only state that the caller's thread and the recording
 * thread share.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

import logging.Logger;

/**
 * Records the microphone as 44100 Hz mono 16-bit PCM into a WAV file at path. The header is
 * written first with zero sizes and filled in once stop() ends the recording.
 */
public class WavRecorder {
    private static final int SAMPLE_RATE = 44100;
    /**
     * A canonical PCM WAV header is 44 bytes: the 12-byte RIFF chunk, the 24-byte fmt chunk and
     * the 8-byte data chunk header.
     */
    private static final int HEADER_SIZE = 44;

    private final String path;
    private WavRecorderListener listener;
    /**
     * Written by start2 and stop on the caller's thread and read on every loop pass on the
     * recording thread; volatile makes the change visible there.
     */
    private volatile boolean recording;

    public WavRecorder(String path) {
        this.path = path;
    }

    public void setListener(WavRecorderListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Starts the recording thread; errors reach onError2 with 1 (microphone) or 2 (file).
     */
    public void start2() {
        // The flag is set before the thread starts, so a stop() called right after start2 is not
        // undone by the thread.
        recording = true;
        new Thread(this::record, "WavRecorder").start();
    }

    public void stop() {
        recording = false;
    }

    private void record() {
        // The smallest buffer the device accepts for this format; it is also the size of each read
        // below.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
        } catch (IllegalStateException | SecurityException e) {
            Logger.error(e);
            if (audioRecord != null) {
                audioRecord.release();
            }
            notifyError(1);
            return;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            // Truncation removes a longer earlier file at the same path, so its old bytes cannot
            // trail the new data.
            file.setLength(0);
            // Zero sizes for now; the real sizes are known only once the loop ends.
            file.write(header(0));
            // The listener is copied to a local, so a clearListener on another thread between the
            // null check and the call cannot cause a NullPointerException.
            WavRecorderListener current = listener;
            if (current != null) {
                current.onRecordingStarted();
            }
            byte[] buffer = new byte[bufferSize];
            int dataSize = 0;
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                // read returns 0, or a negative error code, when it got nothing; those reads are
                // skipped and the loop retries while recording is on.
                if (read > 0) {
                    file.write(buffer, 0, read);
                    // An int holds up to 2147483647 bytes, which at 88200 bytes a second is about
                    // 24348 seconds, roughly 6.7 hours of audio.
                    dataSize += read;
                }
            }
            // Example: 10 seconds gives a dataSize of 882000, so the RIFF size field becomes
            // 882036 and the data size field 882000.
            file.seek(0);
            file.write(header(dataSize));
        } catch (IOException e) {
            Logger.error(e);
            notifyError(2);
            return;
        } finally {
            // Runs on success and after an IOException alike, so the microphone is freed on both
            // paths; the error return takes effect after this block.
            audioRecord.stop();
            audioRecord.release();
        }
        WavRecorderListener current = listener;
        if (current != null) {
            current.onRecordingComplete();
        }
    }

    private void notifyError(int errorStep) {
        WavRecorderListener current = listener;
        if (current != null) {
            current.onError2(errorStep);
        }
    }

    /**
     * RIFF/WAVE header of a PCM file holding dataSize bytes of samples, little-endian.
     */
    private static byte[] header(int dataSize) {
        // Mono 16-bit uses 2 bytes per frame, so 44100 × 2 = 88200 bytes per second; the block
        // align written at offset 32 is that same 2.
        int byteRate = SAMPLE_RATE * 2;
        byte[] header = new byte[HEADER_SIZE];
        putText(header, 0, "RIFF");
        putInt(header, 4, 36 + dataSize);
        putText(header, 8, "WAVE");
        putText(header, 12, "fmt ");
        // fmt chunk size 16, audio format 1 (PCM), then 1 channel.
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, 1);
        putInt(header, 24, SAMPLE_RATE);
        putInt(header, 28, byteRate);
        putShort(header, 32, 2);
        putShort(header, 34, 16);
        putText(header, 36, "data");
        putInt(header, 40, dataSize);
        return header;
    }

    private static void putText(byte[] bytes, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            // Each char is cut down to its low byte, which is exact for these ASCII tags.
            bytes[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] bytes, int offset, int value) {
        // Writes the low 16 bits and then the high 16, giving a little-endian int; for example
        // 882036 (0x000D7574) becomes the bytes 74 75 0D 00.
        putShort(bytes, offset, value);
        putShort(bytes, offset + 2, value >> 16);
    }

    private static void putShort(byte[] bytes, int offset, int value) {
        // The cast keeps the low 8 bits, and the shift supplies the next 8.
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >> 8);
    }
}
