package mot.common.vo;

import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

/**
 * The technology a player is researching, the research done on it so far and the chance of
 * getting it from salvage instead. The technology is kept by full name and looked up again.
 */
public class ResearchProjectVO implements ValueObject
{
	private String technology;
	private int work;
	/**
	 * Nothing here keeps this within 0 to 1.
	 */
	private double fromSalvageProbability;
	private String projectDescription;

	public ResearchProjectVO()
	{
	}

	public ResearchProjectVO( Technology technology, int work, double fromSalvageProbability, String projectDescription )
	{
		// Only the full name is kept, and getTechnology finds the Technology again; a null
		// technology stays null.
		this.technology = technology == null ? null : technology.getFullName();
		this.work = work;
		this.fromSalvageProbability = fromSalvageProbability;
		this.projectDescription = projectDescription;
	}

	/**
	 * The technology, or null when none is named.
	 */
	public Technology getTechnology() throws ApplicationError
	{
		if ( technology == null )
		{
			return null;
		}
		// Looked up anew on every call, so each call pays for the lookup and may throw
		// ApplicationError.
		return Technologies.getTechnology( technology );
	}

	public String getTechnologyFullName()
	{
		return technology;
	}

	/**
	 * The name is not checked against Technologies until getTechnology is called.
	 */
	public void setTechnologyFullName( String technology )
	{
		this.technology = technology;
	}

	public int getWork()
	{
		return work;
	}

	public void setWork( int work )
	{
		this.work = work;
	}

	public double getFromSalvageProbability()
	{
		return fromSalvageProbability;
	}

	public void setFromSalvageProbability( double fromSalvageProbability )
	{
		this.fromSalvageProbability = fromSalvageProbability;
	}

	public String getProjectDescription()
	{
		return projectDescription;
	}

	public void setProjectDescription( String projectDescription )
	{
		this.projectDescription = projectDescription;
	}

	/**
	 * Example: "ResearchProjectVO [name 120]", with the work done so far after the name.
	 */
	public String toString()
	{
		return "ResearchProjectVO [" + technology + " " + work + "]";
	}
}
