/*
 * Calls the dispatcher's OnFailureListener with the task's exception, under the dispatcher's lock,
 * and skips the call if the listener is null.
 */
package tasks;

final class FailureRunnable implements Runnable {

	final FailureDispatcher owner;

	final Task task;

	FailureRunnable(FailureDispatcher owner, Task task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void run() {
		synchronized (FailureDispatcher.getLock(owner)) {
			if (FailureDispatcher.getListener(owner) != null
			) {
				FailureDispatcher.getListener(owner).onFailure(
						task.getException()
				);
			}
		}
	}
}
