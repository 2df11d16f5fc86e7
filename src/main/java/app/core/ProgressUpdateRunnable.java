/*
 * Clears the throttle before redrawing, so progress reported meanwhile schedules the next redraw.
 */
package app.core;

class ProgressUpdateRunnable implements Runnable {
	
	final ProgressNotifier owner;
	
	ProgressUpdateRunnable(ProgressNotifier owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.canPost.set(true);
		owner.updateProgress();
	}
}
