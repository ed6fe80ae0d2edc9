/*
 * First-in, first-out queue of dispatchers; each one receives the finished task once and is
 * removed as it is polled. The draining flag keeps a second drain, concurrent or nested, from
 * running beside the active one. Listeners are called outside the lock.
 */
package tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Queue;

final class ListenerQueue<ResultT> {
  private final Object lock = new Object();

  @GuardedBy("lock")
  private Queue<CompletionListener<ResultT>> pending;

  @GuardedBy("lock")
  private boolean draining;

  public final void enqueue(@NonNull CompletionListener<ResultT> listener) {
    synchronized (lock) {
      if (pending == null) {
        pending = new ArrayDeque<>();
      }
      pending.add(listener);
    }
  }

  public final void drain(@NonNull Task<ResultT> task) {
    CompletionListener<ResultT> listenerToNotify;
    synchronized (lock) {
      // A null queue means nothing was ever enqueued. If a drain is already running, returning is
      // enough because that loop keeps polling until the queue is empty.
      if (pending == null || draining) {
        return;
      }
      draining = true;
    }
    while (true) {
      synchronized (lock) {
        listenerToNotify = pending.poll();
        if (listenerToNotify == null) {
          draining = false;
          return;
        }
      }
      // Called outside the lock, so other threads can still enqueue; anything they add is polled
      // by this same loop.
      listenerToNotify.onComplete(task);
    }
  }
}
