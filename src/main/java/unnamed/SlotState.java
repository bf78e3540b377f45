/*
 * Mutable record of counters, flags, a Phase and a four-entry history; reset and setRange fill its
 * fields.
 */
package unnamed;

final class SlotState
{
    int count;
    boolean ready;
    boolean full;
	int limit;
	final Phase phase = new Phase();
	final int history[] = new int[4];

	void reset(int count, int limit, int index)
	{
		this.count = count;
		this.limit = limit;
		this.index = index;
		this.full = false;
	}

	/**
	 * Stores right in left and the index argument in right, always zeroes index and sets limit to
	 * right + limit + 1, so right 4 and limit 2 give 7. Only this method sets ready.
	 */
	void setRange(int left, int right, int index, int limit)
	{
		this.limit = right + limit + 1;
		this.count = left;
		this.index = 0;

		this.full = true;
		this.ready = true;

		this.left = right;
		this.right = index;
	}

    int index;

    int left;

    int right;
}
