/*
 * A range of item indices given by its start and length.
 */
package unnamed;

public final class IndexRange
{

	public int start;
	public int length;
	
	public IndexRange()
	{
		this(0,0);
	}

	public IndexRange(int i, int j)
	{
		start = i;
		length = j;
	}

	/**
	 * The end is inclusive: start 3 with length 4 gives 6, and length 0 gives start - 1.
	 */
	public final int getEnd()
	{
		return (start + length) - 1;
	}
	
}
