/*
 * Runs on the dispatcher's executor and passes the task to the dispatcher's OnCompleteListener,
 * holding the dispatcher's lock during the call.
 */
package tasks;

final class CompleteRunnable implements Runnable {

	final CompleteDispatcher owner;

	final Task task;

	CompleteRunnable(CompleteDispatcher owner, Task task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void run() {
		synchronized (CompleteDispatcher.getLock(owner)) {
			if (CompleteDispatcher.getListener(owner) != null
					) {
				CompleteDispatcher.getListener(owner).onComplete(
						task
				);
			}
		}
	}
}
