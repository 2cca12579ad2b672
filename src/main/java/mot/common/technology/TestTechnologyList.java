package mot.common.technology;

/**
 * A list made straight from technology objects, such as those a test builds itself.
 */
public class TestTechnologyList extends TechnologyList
{
	/**
	 * Takes the technology objects themselves, not their names.
	 */
	public TestTechnologyList(Technology... technologies)
	{
		super(technologies);
	}
}
