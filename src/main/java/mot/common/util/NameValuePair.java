/*
 * Holds one named string value with an optional description, and writes itself as XML through the
 * XMLBean base. The element name and the child elements come from the two overrides below.
 */
package mot.common.util;

import java.io.Serializable;

import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A name with a string value, such as one parameter of a setup option.
 */
public class NameValuePair extends XMLBean implements Serializable
{
	private String name;
	private String value;
	private String description;

	public NameValuePair()
	{
	}

	/**
	 * The description stays null unless the three-argument constructor or setDescription supplies
	 * it.
	 */
	public NameValuePair( String name, String value )
	{
		this.name = name;
		this.value = value;
	}

	public NameValuePair( String name, String value, String description )
	{
		this( name, value );
		this.description = description;
	}

	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue( String value )
	{
		this.value = value;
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
	 * This bean is written as a "parameter" element.
	 */
	protected String getElementName()
	{
		return "parameter";
	}

	/**
	 * Adds name, value and description as child elements, always in that order.
	 */
	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		writer.addElement( "name", name );
		writer.addElement( "value", value );
		writer.addElement( "description", description );
	}

	/**
	 * Leaves out the description, so a pair built as ("speed", "3") prints "speed=3", and a null
	 * value prints "speed=null".
	 */
	public String toString()
	{
		return name + "=" + value;
	}
}
