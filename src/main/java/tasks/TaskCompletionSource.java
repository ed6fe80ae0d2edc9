package tasks;

import androidx.annotation.NonNull;

/**
 * A source of Tasks. A TaskCompletionSource has a Task which can be completed with one of {@link
 * #setResult}/{@link #trySetResult} or {@link #setException}/{@link #trySetException}.
 *
 * @param <ResultT> The result type of the {@link Task} that underlies this
 *     TaskCompletionSource.
 */
public final class TaskCompletionSource<ResultT> {

  /**
   * The task is created once and owned by this source; callers see it through getTask as a plain
   * Task, which has no setters.
   */
  private final TaskImpl<ResultT> task = new TaskImpl<>();

  /** Returns this TaskCompletionSource's Task. */
  @NonNull
  public final Task<ResultT> getTask() {
    return task;
  }

  /**
   * Sets the associated task failed with the given exception.
   *
   * @throws IllegalStateException if the Task is already complete.
   */
  public final void setException(@NonNull Exception exception) {
    task.setException(exception);
  }

  /**
   * Sets the associated Task to successfully complete with the given result.
   */
  public final void setResult(ResultT result) {
    // Like setException, this fails if the task is already complete; use trySetResult when another
    // caller may complete it first.
    task.setResult(result);
  }

  /**
   * Attempts to move the Task to the failed state and returns false if the Task is already
   * complete.
   */
  public final boolean trySetException(@NonNull Exception e) {
    // Returns false instead of throwing when the task is already complete; only the first
    // completion takes effect.
    return task.trySetException(e);
  }

  /**
   * Attempts to move the Task to the successful complete state and returns false if the Task is
   * already complete.
   */
  public final boolean trySetResult(ResultT result) {
    return task.trySetResult(result);
  }
}
