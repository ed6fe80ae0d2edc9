/*
 * Executor that posts each command to a Handler on the main looper, so the command runs later on
 * the main thread even when execute is called from that thread.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {

  private final Handler handler = new Handler(Looper.getMainLooper());

  public MainThreadExecutor() {}

  @Override
  public final void execute(@NonNull Runnable command) {
    handler.post(command);
  }
}
