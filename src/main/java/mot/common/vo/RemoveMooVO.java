package mot.common.vo;

/**
 * Tells the client that a moveable owned object (craft, fleet, transport) no longer exists.
 */
public class RemoveMooVO implements NamedValueObject
{
	private String name;

	public RemoveMooVO()
	{
	}

	/**
	 * Only the name is carried, so the object must be found by it.
	 */
	public RemoveMooVO( String name )
	{
		this.name = name;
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

	public String toString()
	{
		return "RemoveMooVO [" + name + "]";
	}
}
