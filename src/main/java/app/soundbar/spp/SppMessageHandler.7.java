package app.soundbar.spp;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppInputSource;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppSystemCommand;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Logger;
import stateinfo.InfoKey;
import stateinfo.StateManager;

public class SppMessageHandler {

    /**
     * Both polls share this period: requests go out at 0, 3000, 6000 ms and so on.
     */
    private static final long MODEL_TYPE_INFO_REQUEST_INTERVAL_MS = 3000L;
    private static final long INITIAL_COMMAND_DELAY_MS = 50L;

    private final CompositeDisposable disposables        = new CompositeDisposable();
    private final MessageQueueThread       packetSender;
    private       Disposable pollDisposable;
    private       Disposable modeDisposable;
    private       Disposable completeDisposable;
    private       Disposable keepAliveTimer;
    private       Disposable folderTimer;
    private Disposable emergencyCheckDisposable;
    private Disposable ackTimeout;
    private       boolean                  firstMessageSent = false;
    private       int                      retryCount       = 0;
    private       int                      counter          = 0;
    private       int                      attemptCount     = 0;
    private final SppWriter commandSender;

    /**
     * The cancel helpers accept null or already-disposed timers and do nothing then.
     */
    private void cancelKeepAliveTimer() {
        if (keepAliveTimer != null && !keepAliveTimer.isDisposed()) {
            keepAliveTimer.dispose();
        }
    }

    private void cancelRetryTimer() {
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
        }
    }

    private void cancelResponseTimeout() {
        if (modeDisposable != null && !modeDisposable.isDisposed()) {
            modeDisposable.dispose();
        }
    }

    private void cancelAckTimeout() {
        if (ackTimeout != null && !ackTimeout.isDisposed()) {
            ackTimeout.dispose();
        }
    }

    void sendFirstMessage() {
        Logger.debug("sendFirstMessage()");
        // Without a writer nothing is sent and firstMessageSent stays false.
        if (commandSender != null) {
            firstMessageSent = true;
            // The check command and its delayed follow-up are sent only while completeDisposable
            // is null or disposed; firstMessageSent becomes true even when this skips the write.
            if (completeDisposable == null || completeDisposable.isDisposed()) {
                commandSender.write(
                        SppMessage.create(SppInputSource.GENERAL, SppSystemCommand.ANDROID_CHECK_COMMAND).toBytes());
                SppMessageHandler handler = this;
                // Follow-up commands go out after a short delay
                disposables.add(Observable.timer(
                                INITIAL_COMMAND_DELAY_MS,
                                TimeUnit.MILLISECONDS)
                        .subscribe(tick -> handler.sendInitialCommands(tick)));
            }
        }
    }

    public void startModelTypeInfoPolling(SppMessage msg) {
        // The running timer is passed to disposables.a before the field is overwritten, because no
        // other reference to it is kept here.
        if (folderTimer != null && !folderTimer.isDisposed()) {
            Logger.info("remove modelTypeInfoNewResponseTimerDisposable");
            disposables.remove(folderTimer);
        }
        // The counter restarts at zero for every new poll, before the first tick can read it.
        counter = 0;
        SppMessageHandler handler = this;
        // Fires immediately, then repeats until the timer is removed
        folderTimer = Observable.interval(
                        0L,
                        MODEL_TYPE_INFO_REQUEST_INTERVAL_MS,
                        TimeUnit.MILLISECONDS)
                .subscribe(tick -> handler.retryModelTypeInfoNew(msg, tick));
        disposables.add(folderTimer);
    }

    public void startStatusPolling(SppMessage msg) {
        if (emergencyCheckDisposable != null && !emergencyCheckDisposable.isDisposed()) {
            disposables.remove(emergencyCheckDisposable);
        }
        // Restarting the status poll resets retryCount the same way.
        retryCount = 0;
        SppMessageHandler handler = this;
        emergencyCheckDisposable = Observable.interval(
                        0L,
                        MODEL_TYPE_INFO_REQUEST_INTERVAL_MS,
                        TimeUnit.MILLISECONDS)
                .subscribe(tick -> handler.retryInitStep(msg, tick));
        disposables.add(emergencyCheckDisposable);
    }

    public boolean isFirstMessageSent() {
        return firstMessageSent;
    }

    protected void dispatchResult(InfoKey key,
                                  SoundbarDevice device) {
        // Updates are dropped when there is no device or no current state yet.
        if (device != null && StateManager.INSTANCE.getState() != null) {
            StateManager.INSTANCE.updateFromDevice(key, device);
        }
    }

    /**
     * The composite is disposed first, so any timer added to it afterwards is disposed at once and
     * never fires; release is therefore final for this handler.
     */
    void release() {
        disposables.dispose();
        packetSender.terminate();
    }

    void sendBytesQueue(List<byte[]> byteArrays) {
        SppMessageHandler handler = this;
        disposables.add(
                Observable.fromIterable(byteArrays)
                        .map(bs -> handler.toSppPacket(bs))
                        .subscribeOn(Schedulers.single())
                        .observeOn(Schedulers.single())
                        .subscribe(msg -> handler.dispatchSppMessage(msg), e -> logSppRequestError(e)));
    }
    
}
