/*
 * Queue entry that reports only failed tasks to an OnFailureListener on a chosen executor.
 * onComplete drops successful tasks, checks the listener under the lock and posts a
 * FailureRunnable. The runnable passes the task's exception to the listener on the executor's
 * thread.
 */
package tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

final class FailureDispatcher<ResultT> implements CompletionListener<ResultT> {

  private final Object lock = new Object();

  private final Executor executor;

  @GuardedBy("lock")
  @Nullable
  private final OnFailureListener listener;

  public FailureDispatcher(@NonNull Executor executor, @Nullable OnFailureListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  static OnFailureListener getListener(FailureDispatcher dispatcher) {
    return dispatcher.listener;
  }

  static Object getLock(FailureDispatcher dispatcher) {
    return dispatcher.lock;
  }

  @Override
  public final void onComplete(@NonNull Task<ResultT> task) {
    // Successful tasks stop here, so the runnable only ever reads getException from a failed task.
    if (task.isSuccessful()) {
      return;
    }

    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }
    // Posted outside the lock; the runnable checks the listener again under the same lock.
    executor.execute(
            new FailureRunnable(this, task)
    );
  }
}
