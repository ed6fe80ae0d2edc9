/*
 * Queue entry that passes every finished task to an OnCompleteListener on a chosen executor,
 * whether the task succeeded or failed. onComplete checks the listener under the lock and posts a
 * CompleteRunnable. That runnable reads the lock and listener through the static accessors and
 * makes the call on the executor's thread.
 */
package tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

final class CompleteDispatcher<ResultT> implements CompletionListener<ResultT> {

  private final Object lock = new Object();

  private final Executor executor;

  @GuardedBy("lock")
  @Nullable
  private final OnCompleteListener<ResultT> listener;

  public CompleteDispatcher(
      @NonNull Executor executor, @Nullable OnCompleteListener<ResultT> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  /**
   * Package-level accessors so CompleteRunnable can reach the private lock and listener.
   */
  static OnCompleteListener getListener(CompleteDispatcher dispatcher) {
    return dispatcher.listener;
  }

  static Object getLock(CompleteDispatcher dispatcher) {
    return dispatcher.lock;
  }

  @Override
  public final void onComplete(@NonNull Task<ResultT> task) {
    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }
    // Posted after the lock is released; the runnable checks the listener again under the same
    // lock when it runs.
    executor.execute(
            new CompleteRunnable(this, task)
    );
  }
}
