/*
 * Streams a firmware file to the callback in chunks on its own thread, with flow control driven
 * from outside. After each chunk it passes the bytes to onRawData, reports the running total, and
 * sets transferState to 1. It then polls until another thread calls setTransferState to release
 * it, or until cancel stops it. The run ends at end of file, on cancel, or on any failure, and
 * most failures are reported as MESSAGE_SEND_FAIL.
 */
package app.soundbar.spp;

import device.BluetoothDevice2;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import logging.Logger;
import app.soundbar.spp.ConnectionMessage.MessageType;

public class FirmwareSender extends Thread {

    /**
     * Both flags are volatile because cancel and setTransferState write them from other threads
     * while run reads them.
     */
    private volatile boolean running;
    /**
     * 0 means ready to send and 1 means waiting for the last chunk to be acknowledged. When it is
     * 2, the loop never changes it to 1, so chunks go out back to back without waiting.
     */
    private volatile int transferState;
    private String filePath;
    private String transferId;
    private BluetoothDevice2 deviceInfo;
    private SppEventListener callback;
    /**
     * Starts at 240. Before each read, any value outside 1..2048 is reset to 240.
     */
    private int chunkSize;

    public FirmwareSender(String filePath, SppEventListener callback, String transferId, BluetoothDevice2 deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.filePath = filePath;
        running = true;
        transferState = 0;
        chunkSize = 240;
        this.callback = callback;
        this.transferId = transferId;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setTransferState(int transferState) {
        this.transferState = transferState;
    }

    /**
     * Clears both flags. If run is in its wait sleep and the file is not fully read, it reports
     * MESSAGE_SEND_FAIL. Otherwise it leaves the loop without reporting.
     */
    public void cancel() {
        running = false;
        transferState = 0;
    }

    @Override
    public void run() {
        int readSize = 0;
        FileInputStream fis = null;
        Logger.debug("run()");
        if (deviceInfo == null) {
            Logger.debug("sppManagerDeviceInfo is null!");
            return;
        }
        File file = new File(filePath);
        Logger.debug("path : %s", filePath);
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);

                while (running) {
                    if (deviceInfo == null) {
                        return;
                    }
                    // state 1: the last chunk is still pending, wait before sending the next one
                    while (transferState == 1) {
                        try {
                            // Polls every 5 ms for these two chip vendors and every 100 ms for any
                            // other device.
                            if (deviceInfo != null && (deviceInfo.getSessionId() == BluetoothDevice2.ChipVendor.CSR_19Y.getValue()
                                    || deviceInfo.getSessionId() == BluetoothDevice2.ChipVendor.REALTAK.getValue()))
                                Thread.sleep(5);
                            else
                                Thread.sleep(100);
                        } catch (InterruptedException e) {
                            Logger.error(e);
                            callback.onPacket(
                                    ConnectionMessage.builder(deviceInfo, MessageType.MESSAGE_SEND_FAIL).build());
                            return;
                        }
                        // After cancel on a 1000-byte file with 480 bytes sent, running is false
                        // and 480 < 1000, so the failure is reported. If all 1000 bytes were sent,
                        // the wait simply continues until the state changes.
                        if (running || readSize >= file.length()) {
                            continue;
                        } else {
                            Logger.debug("omg fail fail");
                            callback.onPacket(
                                    ConnectionMessage.builder(deviceInfo, MessageType.MESSAGE_SEND_FAIL).build());
                            return;
                        }
                    }
                    byte[] buff;
                    if (chunkSize <= 0 || chunkSize > 2048) {
                        chunkSize = 240;
                    }
                    buff = new byte[chunkSize];
                    // read returns -1 at end of file, which ends the outer loop. A short read such
                    // as 40 bytes is still sent, with len telling the callback how many bytes in
                    // buff are valid.
                    int len = fis.read(buff);
                    if (len > 0) {
                        callback.onRawData(buff, len, transferId);
                        readSize += len;
                        if (transferState != 2)
                            transferState = 1;
                        // Receives the cumulative byte count. For a 1000-byte file read in
                        // 240-byte chunks, it reports 240, 480, 720, 960 and 1000.
                        callback.onError(transferId, readSize);
                    } else {
                        Logger.debug("setting run to false");
                        running = false;
                    }
                }
            } else {
                Logger.debug("CDN download file not found..");
                callback.onPacket(ConnectionMessage.builder(deviceInfo, MessageType.MESSAGE_SEND_FAIL).build());
            }
        } catch (FileNotFoundException fe) {
            Logger.error(fe);
            callback.onPacket(ConnectionMessage.builder(this.deviceInfo, MessageType.MESSAGE_SEND_FAIL).build());

        } catch (IOException e) {
            Logger.error(e);
            callback.onPacket(ConnectionMessage.builder(this.deviceInfo, MessageType.MESSAGE_SEND_FAIL).build());
        } finally {
            // Runs on every exit path, including the early returns inside the loop.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
    }

}
