package tellavel;

/**
 * Best score and stars of one level.
 */
public class LevelDetail
{
	/**
	 * The tests set both back to 0 so that later tests see no progress.
	 */
	int highScore;
	int stars;
}
