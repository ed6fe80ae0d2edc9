package tasks;

import androidx.annotation.NonNull;

import stream.Preconditions;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Helper for working with {@link Task} objects.
 */
public final class Tasks {

  /**
   * Blocks the current thread until a {@link Task} is complete.
   *
   * @throws ExecutionException  if the {@link Task} failed.
   * @throws InterruptedException if the current thread was interrupted.
   */
  @NonNull
  public static <ResultT> ResultT await(@NonNull Task<ResultT> task) throws InterruptedException, ExecutionException {
    // A null task is rejected before any state is read.
    Preconditions.checkNotNull(task, "Task must not be null");
    // Fast path: an already complete task needs no waiter, so its outcome is read at once.
    if (task.isComplete()) {
      return getResult(task);
    }

    BlockingWaiter blockingWaiter = new BlockingWaiter(null);
    // The waiter is added as both a success and a failure listener, so it is notified whichever
    // way the task completes.
    registerWaiter(task, blockingWaiter);
    blockingWaiter.await();
    return getResult(task);
  }

  /** Creates a {@code Task} that is failed with the specified {@link Exception}. */
  @NonNull
  public static <ResultT> Task<ResultT> forException(@NonNull Exception exception) {
    TaskImpl<ResultT> task = new TaskImpl<>();
    task.setException(exception);
    return task;
  }

  /** Creates a {@code Task} that is completed successfully with the specified result. */
  @NonNull
  public static <ResultT> Task<ResultT> forResult(ResultT result) {
    TaskImpl<ResultT> task = new TaskImpl<>();
    task.setResult(result);
    return task;
  }

  @NonNull
  private static <ResultT> ResultT getResult(
      @NonNull Task<ResultT> task) throws ExecutionException {
    if (task.isSuccessful()) {
      return task.getResult();
    }

    // A failed task surfaces its stored exception wrapped in the checked ExecutionException that
    // await declares.
    throw new ExecutionException(task.getException());
  }

  private static void registerWaiter(Task<?> task, TaskWaiter waiter) {
    Executor executor = TaskExecutors.DIRECT;
    task.addOnSuccessListener(executor, waiter);
    task.addOnFailureListener(executor, waiter);
  }
}
