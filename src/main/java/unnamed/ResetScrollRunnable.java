/*
 * A Runnable that sets its ScrollAnimator owner's scroll state to 0.
 */
package unnamed;

final class ResetScrollRunnable implements Runnable {

	final ScrollAnimator owner;

	ResetScrollRunnable(ScrollAnimator owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		this.owner.setScrollState(0);
	}

}
