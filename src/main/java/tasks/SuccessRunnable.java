/*
 * Calls the dispatcher's OnSuccessListener with the task's result, under the dispatcher's lock,
 * and skips the call if the listener is null.
 */
package tasks;

final class SuccessRunnable implements Runnable {

	final SuccessDispatcher owner;

	final Task task;

	SuccessRunnable(SuccessDispatcher owner, Task task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void run() {
		synchronized (SuccessDispatcher.getLock(owner)) {
			if (SuccessDispatcher.getListener(owner) != null
			) {
				SuccessDispatcher.getListener(owner).onSuccess(
						task.getResult()
				);
			}
		}
	}
}
