/*
 * Queue entry that reports only successful tasks to an OnSuccessListener on a chosen executor.
 * onComplete drops unsuccessful tasks, checks the listener under the lock and posts a
 * SuccessRunnable. The runnable passes the task's result to the listener on the executor's thread.
 */
package tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

final class SuccessDispatcher<ResultT> implements CompletionListener<ResultT> {

  private final Object lock = new Object();

  private final Executor executor;

  @GuardedBy("lock")
  @Nullable
  private final OnSuccessListener<? super ResultT> listener;

  public SuccessDispatcher(
      @NonNull Executor executor, @Nullable OnSuccessListener<? super ResultT> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  static OnSuccessListener getListener(SuccessDispatcher dispatcher) {
    return dispatcher.listener;
  }

  static Object getLock(SuccessDispatcher dispatcher) {
    return dispatcher.lock;
  }

  @Override
  public final void onComplete(@NonNull Task<ResultT> task) {
    // Unsuccessful tasks stop here, so the runnable's getResult never meets the failure or
    // not-complete case.
    if (!task.isSuccessful()) {
      return;
    }

    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }
    executor.execute(
            new SuccessRunnable(this, task)
    );
  }
}
