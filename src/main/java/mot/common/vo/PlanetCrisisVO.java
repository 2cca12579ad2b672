package mot.common.vo;

/**
 * A crisis on a planet (plague, emergency...): its name and the text that describes it.
 */
public class PlanetCrisisVO implements NamedValueObject
{
	/**
	 * The name is set here directly, unlike the VOs that take it from a held object.
	 */
	private String name;
	private String description;

	public PlanetCrisisVO()
	{
	}

	public PlanetCrisisVO( String name, String description )
	{
		this.name = name;
		this.description = description;
	}

	@Override
	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription( String description )
	{
		this.description = description;
	}

	/**
	 * Leaves out the description.
	 */
	public String toString()
	{
		return "PlanetCrisisVO [" + name + "]";
	}
}
