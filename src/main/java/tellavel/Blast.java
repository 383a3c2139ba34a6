package tellavel;

/**
 * A burst at path step no. count below 0 is idle; set arms it so that it fires on the next frame
 * and goes idle on the one after.
 */
public class Blast
{
	int no;
	int count;

	public Blast(int no, int count)
	{
		this.no = no;
		this.count = count;
	}

	void set(int no)
	{
		this.no = no;
		// RulesTest counts a blast as armed only while count is 1.
		count = 1;
	}
}
