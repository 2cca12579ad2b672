package mot.common.vo;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * An orbit by name: the stellar object, and the planet when the orbit is around a planet (null
 * when it is around the stellar object itself).
 */
public class OrbitVO extends XMLBean implements ValueObject
{
	private String stellarObject;
	private String planet;

	public OrbitVO()
	{
	}

	public OrbitVO( String stellarObject, String planet )
	{
		this.stellarObject = stellarObject;
		this.planet = planet;
	}

	public String getStellarObject()
	{
		return stellarObject;
	}

	public void setStellarObject( String stellarObject )
	{
		this.stellarObject = stellarObject;
	}

	public String getPlanet()
	{
		return planet;
	}

	public void setPlanet( String planet )
	{
		this.planet = planet;
	}

	/**
	 * The name of what is orbited: the planet, else the stellar object.
	 */
	public String getName()
	{
		// A planet name wins over the stellar object, so an orbit around a planet is named by the
		// planet alone. Both null gives null.
		return planet != null ? planet : stellarObject;
	}

	/**
	 * Example: "OrbitVO [A / B]" around a planet, "OrbitVO [A]" around the stellar object.
	 */
	public String toString()
	{
		return "OrbitVO [" + stellarObject + ( planet == null ? "" : " / " + planet ) + "]";
	}

	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		// Written in this order: stellar object, then planet.
		writer.addElement( "stellar-object", stellarObject );
		writer.addElement( "planet", planet );
	}

	/**
	 * Written under "orbit", the element that MoveableOwnedObjectVO reads with setOrbit.
	 */
	@Override
	protected String getElementName()
	{
		return "orbit";
	}
}
