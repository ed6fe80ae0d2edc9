/*
 * Task whose result, exception and complete flag sit under one lock and can be set only once.
 * Listeners are wrapped in dispatchers and placed in a ListenerQueue. Adding a listener enqueues
 * it and drains at once if the task is already complete. Completing sets the state under the lock
 * and then drains outside it, so each queued dispatcher sees the final state.
 */
package tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

import stream.Preconditions;

final class TaskImpl<ResultT> extends Task<ResultT> {
 
  private final Object lock = new Object();

  /**
   * May be null even on success, because setResult accepts null.
   */
  @GuardedBy("lock")
  private ResultT result;

  @GuardedBy("lock")
  private Exception exception;

  @GuardedBy("lock")
  private boolean complete;

  /**
   * Guarded by its own lock, separate from this task's lock.
   */
  private final ListenerQueue<ResultT> listenerQueue = new ListenerQueue<>();

  @GuardedBy("lock")
  private final void checkComplete() {
    Preconditions.checkState(complete, "Task is not yet complete");
  }

  @GuardedBy("lock")
  private final void checkNotComplete() {
    Preconditions.checkState(!complete, "Task is already complete");
  }

  /**
   * Delivers to listeners added after completion. If the task completes between enqueue and this
   * check, the drain from the completing call delivers instead, and the draining flag keeps the
   * two drains from overlapping.
   */
  private final void notifyIfComplete() {
    synchronized (lock) {
      if (!complete) {
        return;
      }
    }
    listenerQueue.drain(this);
  }

  @NonNull
  @Override
  public final Task<ResultT> addOnCompleteListener(
      @NonNull OnCompleteListener<ResultT> listener) {
    // Complete listeners have no executor parameter and are always posted to the main thread.
    Executor executor = TaskExecutors.MAIN_THREAD;
    listenerQueue.enqueue(new CompleteDispatcher<>(executor, listener));
    notifyIfComplete();
    return this;
  }

  @NonNull
  @Override
  public final Task<ResultT> addOnFailureListener(
      @NonNull Executor executor, @NonNull OnFailureListener listener) {
    listenerQueue.enqueue(new FailureDispatcher<>(executor, listener));
    notifyIfComplete();
    return this;
  }

  @NonNull
  @Override
  public final Task<ResultT> addOnSuccessListener(
      @NonNull Executor executor, @NonNull OnSuccessListener<? super ResultT> listener) {
    listenerQueue.enqueue(new SuccessDispatcher<>(executor, listener));
    notifyIfComplete();
    return this;
  }

  @NonNull
  @Override
  public final Task<ResultT> addOnSuccessListener(
      @NonNull OnSuccessListener<? super ResultT> listener) {
    return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
  }

  @Nullable
  @Override
  public final Exception getException() {
    synchronized (lock) {
      return exception;
    }
  }

  @Override
  public final ResultT getResult() {
    synchronized (lock) {
      checkComplete();
      // A failed task throws here, with its exception wrapped, instead of returning a result.
      if (exception != null) {
        throw new RuntimeExecutionException(exception);
      }
      return result;
    }
  }

  @Override
  public final boolean isComplete() {
    synchronized (lock) {
      return complete;
    }
  }

  @Override
  public final boolean isSuccessful() {
    synchronized (lock) {
      // Success means complete with no exception; for example, setResult(null) gives complete true
      // and exception null, so the task counts as successful and getResult returns null.
      return complete && exception == null;
    }
  }

  public final void setException(@NonNull Exception exception) {
    synchronized (lock) {
      // A second completion throws IllegalStateException before any field changes, so the first
      // outcome stays.
      checkNotComplete();
      complete = true;
      this.exception = exception;
    }
    // Drained after the lock is released, so listener code never runs while holding the task's
    // lock.
    listenerQueue.drain(this);
  }

  public final void setResult(ResultT result) {
    synchronized (lock) {
      checkNotComplete();
      complete = true;
      this.result = result;
    }
    listenerQueue.drain(this);
  }

  public final boolean trySetException(@NonNull Exception exception) {
    synchronized (lock) {
      // A task that is already complete is left unchanged and its listeners are not notified
      // again.
      if (complete) {
        return false;
      }
      complete = true;
      this.exception = exception;
    }
    listenerQueue.drain(this);
    return true;
  }

  public final boolean trySetResult(ResultT result) {
    synchronized (lock) {
      // Same as trySetException: a completed task keeps its first outcome and false is returned.
      if (complete) {
        return false;
      }
      complete = true;
      this.result = result;
    }
    listenerQueue.drain(this);
    return true;
  }
}
