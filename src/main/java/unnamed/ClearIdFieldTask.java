/*
 * Empties the ID number field of the certification screen; IdCardFocusListener posts it to a
 * handler.
 */
package unnamed;

/**
 * 清理ID文本信息
 *
 */
final class ClearIdFieldTask implements Runnable {
	final IdCardFocusListener owner;

	ClearIdFieldTask(IdCardFocusListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.activity.idView.setText(""); // Clear
	}
}
