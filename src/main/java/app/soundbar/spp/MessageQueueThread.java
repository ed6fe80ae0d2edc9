/*
 * Sends queued SppPackets to a Connection on a worker thread, at most one every 20 ms. enqueue can
 * be called from any thread because the queue is concurrent. The loop stops after terminate is
 * called or once the connection reports no device.
 */
package app.soundbar.spp;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.Queue;

import logging.Logger;

public class MessageQueueThread extends Thread {

    private boolean running;
    private Connection con;
    private Queue<SppPacket> queue;

    public MessageQueueThread(Connection con) {
        this.queue = new ConcurrentLinkedQueue<>();
        this.running = true;
        this.con = con;
    }

    void enqueue(SppPacket packet) {
        queue.add(packet);
    }

    void terminate() {
        running = false;
    }

    @Override
    public void run() {
        Logger.debug("run()");

        while (con!= null && con.getDeviceInfo() != null && running) {
            try {
                Thread.sleep(20);
                if (!queue.isEmpty()) {
                    SppPacket packet = queue.poll();
                    if (packet != null)
                        con.sendMessage(packet);
                }
            } catch (InterruptedException e) {
                // An interrupt during the sleep is logged and the loop keeps polling.
                Logger.logException(e);
            }
        }
    }
}
