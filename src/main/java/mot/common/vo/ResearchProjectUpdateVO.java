package mot.common.vo;

/**
 * A change of the user player's research project alone, without the rest of the player; a null
 * project means the player is researching nothing.
 */
public class ResearchProjectUpdateVO implements ValueObject
{
	private ResearchProjectVO project;

	public ResearchProjectUpdateVO()
	{
	}

	/**
	 * A null project is allowed and means no research.
	 */
	public ResearchProjectUpdateVO( ResearchProjectVO project )
	{
		this.project = project;
	}

	public ResearchProjectVO getProject()
	{
		return project;
	}

	public void setProject( ResearchProjectVO project )
	{
		this.project = project;
	}

	/**
	 * Shows "null" in the brackets when there is no project.
	 */
	public String toString()
	{
		return "ResearchProjectUpdateVO [" + project + "]";
	}
}
