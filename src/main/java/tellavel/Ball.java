package tellavel;

/**
 * A ball of the chain: no is its step along the path (negative while it has not entered yet), clr
 * its colour row, and type 1 marks a ball that pulls back to close a gap.
 */
public class Ball
{
	int no;
	byte clr;
	int type;

	public Ball(int no, int clr)
	{
		set(no, clr);
	}

	void set(int no, int clr)
	{
		this.no = no;
		this.clr = (byte) clr;
		// A reused slot drops any pull-back mark left from its last use.
		type = 0;
	}
}
